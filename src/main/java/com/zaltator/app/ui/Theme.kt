/*
 * Defines the app's colour palette and maps it into Material 3 dark and light colour schemes.
 * VRTTheme picks one of the two schemes by the darkTheme flag, which defaults to the system
 * setting. statusColor sits outside both schemes and turns a text key into a status colour.
 */
package com.zaltator.app.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val DarkBg       = Color(0xFF0f1117)
val DarkSurface  = Color(0xFF181b24)
val DarkSurface2 = Color(0xFF1f2330)
val DarkBorder   = Color(0xFF2a2e3a)
val DarkText     = Color(0xFFe4e6ed)
val DarkTextDim  = Color(0xFF8b90a0)

val LightBg       = Color(0xFFf4f5f7)
val LightSurface  = Color(0xFFffffff)
val LightSurface2 = Color(0xFFeef0f4)
val LightBorder   = Color(0xFFd1d5db)
val LightText     = Color(0xFF1a1a2e)
val LightTextDim  = Color(0xFF6b7280)

/**
 * Warning repeats Accent's value, and Success and Danger repeat StatusGreen and StatusRed; they
 * are separate vals, so editing one leaves its twin unchanged.
 */
val Accent     = Color(0xFFf59e0b)
val AccentDark = Color(0xFFd97706)
val Success    = Color(0xFF22c55e)
val Danger     = Color(0xFFef4444)
val Info       = Color(0xFF3b82f6)
val Warning    = Color(0xFFf59e0b)

val StatusSlate  = Color(0xFF64748b)
val StatusBlue   = Color(0xFF3b82f6)
val StatusAmber  = Color(0xFFf59e0b)
val StatusPurple = Color(0xFFa855f7)
val StatusGreen  = Color(0xFF22c55e)
val StatusGray   = Color(0xFF6b7280)
val StatusRed    = Color(0xFFef4444)
val StatusTeal   = Color(0xFF14b8a6)
val StatusPink   = Color(0xFFec4899)
val StatusIndigo = Color(0xFF6366f1)

/**
 * Uses the brighter Accent as primary with the dark background as its content colour; roles not
 * set here keep Material 3 dark defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary          = Accent,
    onPrimary        = DarkBg,
    background       = DarkBg,
    surface          = DarkSurface,
    surfaceVariant   = DarkSurface2,
    onBackground     = DarkText,
    onSurface        = DarkText,
    onSurfaceVariant = DarkTextDim,
    error            = Danger,
    outline          = DarkBorder,
    secondary        = Info,
)

/**
 * Swaps to the deeper AccentDark as primary, with white content on it.
 */
private val LightColorScheme = lightColorScheme(
    primary          = AccentDark,
    onPrimary        = Color.White,
    background       = LightBg,
    surface          = LightSurface,
    surfaceVariant   = LightSurface2,
    onBackground     = LightText,
    onSurface        = LightText,
    onSurfaceVariant = LightTextDim,
    error            = Danger,
    outline          = LightBorder,
    secondary        = Info,
)

/**
 * Matching is exact and case-sensitive, so "Blue", an empty key or any unknown key falls back to
 * StatusGray, just like "gray".
 */
fun statusColor(colorKey: String) = when (colorKey) {
    "slate"  -> StatusSlate
    "blue"   -> StatusBlue
    "amber"  -> StatusAmber
    "purple" -> StatusPurple
    "green"  -> StatusGreen
    "gray"   -> StatusGray
    "red"    -> StatusRed
    "teal"   -> StatusTeal
    "pink"   -> StatusPink
    "indigo" -> StatusIndigo
    else     -> StatusGray
}

@Composable
fun VRTTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Typography() keeps Material 3 defaults, so only colours are customised.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography  = Typography(),
        content     = content
    )
}

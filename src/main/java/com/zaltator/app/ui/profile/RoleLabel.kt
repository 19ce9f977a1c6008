/*
 * Renders a user's role as a small bold monospace label in the accent colour.
 */
package com.zaltator.app.ui.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltator.app.data.model.User
import com.zaltator.app.ui.Accent
import java.util.Locale

// Shows the user's role with its first letter upper-cased.
@Composable
internal fun RoleLabel(user: User) {
  // Locale.ROOT keeps the upper-casing independent of the device language; for example "admin"
  // becomes "Admin", and an empty role stays empty.
  val role = user.role.replaceFirstChar { it.uppercase(Locale.ROOT) }
  Text(
    text = role,
    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
    color = Accent,
    fontSize = 11.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily.Monospace,
  )
}

/*
 * A single shared composable lambda that draws the text "Source" as a label.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val sourceFieldLabel: @Composable () -> Unit = { Text("Source") }

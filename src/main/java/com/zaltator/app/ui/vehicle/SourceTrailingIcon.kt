/*
 * Draws the dropdown arrow from the expanded state that the menu items and the dismiss handler
 * also set to false.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The arrow follows the shared expanded flag. */
@Composable
internal fun SourceTrailingIcon(sourceExpanded: MutableState<Boolean>) {
  ExposedDropdownMenuDefaults.TrailingIcon(sourceExpanded.value)
}

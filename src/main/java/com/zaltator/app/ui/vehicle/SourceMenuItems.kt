package com.zaltator.app.ui.vehicle

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** One item a source; choosing one stores its label and closes the menu. */
@Composable
internal fun SourceMenuItems(sources: List<String>, source: MutableState<String>, sourceExpanded: MutableState<Boolean>) {
  sources.forEach { s ->
    DropdownMenuItem(
      text = { Text(s) },
      onClick = {
        source.value = s
        sourceExpanded.value = false
      },
    )
  }
}

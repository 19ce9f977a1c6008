package com.zaltator.app.ui.vehicle

import androidx.compose.runtime.MutableState

/**
 * Closes the source menu and leaves the chosen source as it was.
 */
internal class DismissSourceMenu(private val sourceExpanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    sourceExpanded.value = false
  }
}

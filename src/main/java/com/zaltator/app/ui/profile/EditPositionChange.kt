/*
 * Stores each edited position into the shared state, then calls the view model's clearMessages on
 * every change.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class EditPositionChange(val viewModel: ProfileViewModel, val editPosition: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    editPosition.value = it
    viewModel.clearMessages()
  }
}

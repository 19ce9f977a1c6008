/*
 * Stores each edited name into the shared state, then calls the view model's clearMessages on
 * every change.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class EditNameChange(val viewModel: ProfileViewModel, val editName: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    editName.value = it
    viewModel.clearMessages()
  }
}

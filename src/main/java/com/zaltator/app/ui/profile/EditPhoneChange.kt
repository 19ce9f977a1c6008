/*
 * Stores each edited phone into the shared state, then calls the view model's clearMessages on
 * every change.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class EditPhoneChange(val viewModel: ProfileViewModel, val editPhone: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    editPhone.value = it
    viewModel.clearMessages()
  }
}

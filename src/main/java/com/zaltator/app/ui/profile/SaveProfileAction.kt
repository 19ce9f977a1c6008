/*
 * Bundles the three edited profile field states into a no-argument callback that submits them for
 * saving.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class SaveProfileAction(val viewModel: ProfileViewModel, val editName: MutableState<String>, val editPhone: MutableState<String>, val editPosition: MutableState<String>) : () -> Unit {
  override fun invoke() {
    // The values are read when invoked, so the latest edits are sent in name, phone, position
    // order.
    viewModel.updateProfile(editName.value, editPhone.value, editPosition.value)
  }
}

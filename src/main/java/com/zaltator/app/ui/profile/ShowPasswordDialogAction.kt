/*
 * Callback that sets the shared flag to true, asking for the password dialog.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class ShowPasswordDialogAction(val showPasswordDialog: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    showPasswordDialog.value = true
  }
}

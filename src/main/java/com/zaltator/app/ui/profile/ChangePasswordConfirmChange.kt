/*
 * Callback that writes each edited confirm-password text straight into the shared confirm state.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class ChangePasswordConfirmChange(val confirm: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    confirm.value = it
  }
}

/*
 * Bundles the three password field states into a no-argument callback that hands their text to the
 * confirm handler.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class ChangePasswordConfirmAction(val onConfirm: (String, String, String) -> Unit, val current: MutableState<String>, val newPw: MutableState<String>, val confirm: MutableState<String>) : () -> Unit {
  override fun invoke() {
    // The values are read when invoked, so the latest typed text is passed in current, new,
    // confirm order.
    onConfirm(current.value, newPw.value, confirm.value)
  }
}

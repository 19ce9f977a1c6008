/*
 * Callback that writes each edited current-password text straight into the shared current state.
 */
package com.zaltator.app.ui.profile

import androidx.compose.runtime.MutableState

internal class ChangePasswordCurrentChange(val current: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    current.value = it
  }
}

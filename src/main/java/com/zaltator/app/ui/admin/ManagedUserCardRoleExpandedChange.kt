/*
 * Copies whatever expanded value the dropdown box requests into the shared state, so the box and
 * the chip agree.
 */
package com.zaltator.app.ui.admin

import androidx.compose.runtime.MutableState

internal class ManagedUserCardRoleExpandedChange(private val roleExpanded: MutableState<Boolean>) :
  (Boolean) -> Unit {
  override fun invoke(expanded: Boolean) {
    roleExpanded.value = expanded
  }
}

/*
 * Closes the role dropdown by setting the shared expanded state to false.
 */
package com.zaltator.app.ui.admin

import androidx.compose.runtime.MutableState

internal class ManagedUserCardCollapseRole(private val roleExpanded: MutableState<Boolean>) :
  () -> Unit {
  override fun invoke() {
    roleExpanded.value = false
  }
}

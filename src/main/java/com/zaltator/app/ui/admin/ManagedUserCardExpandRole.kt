/*
 * Opens the role dropdown by setting the shared expanded state to true when the chip is clicked.
 */
package com.zaltator.app.ui.admin

import androidx.compose.runtime.MutableState

internal class ManagedUserCardExpandRole(private val roleExpanded: MutableState<Boolean>) : () ->
    Unit {
  override fun invoke() {
    roleExpanded.value = true
  }
}

/*
 * Handles a menu choice by first reporting the role to onRoleChange, then closing the menu through
 * the shared expanded state.
 */
package com.zaltator.app.ui.admin

import androidx.compose.runtime.MutableState

internal class RoleOptionClick(
  private val onRoleChange: (String) -> Unit,
  private val role: String,
  private val roleExpanded: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    onRoleChange(role)
    roleExpanded.value = false
  }
}

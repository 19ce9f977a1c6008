/*
 * Fills the role menu with one item per fixed role. Each item renders its text through RoleOption
 * and gets a RoleOptionClick handler that reports the role and closes the menu.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zaltator.app.data.model.ManagedUser

internal class RoleDropdownMenu(
  private val user: ManagedUser,
  private val roleExpanded: MutableState<Boolean>,
  private val onRoleChange: (String) -> Unit,
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(scope: ColumnScope) {
    // This list sets the menu order. A current role outside it gets no entry and no bold item.
    listOf("admin", "level2", "level1")
      .forEach { role ->
        DropdownMenuItem(
          text = { RoleOption(user, role)() },
          onClick = remember(onRoleChange, role) { RoleOptionClick(onRoleChange, role, roleExpanded) },
        )
      }
  }
}

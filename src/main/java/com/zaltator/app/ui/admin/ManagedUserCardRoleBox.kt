/*
 * Draws the role control inside an exposed dropdown box: a tinted chip showing the current role,
 * with the role menu anchored to it. Both parts share one expanded state. Tapping the chip sets it
 * true, dismissing the menu sets it false, and choosing an entry reports that role through
 * onRoleChange and closes the menu.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltator.app.data.model.ManagedUser

internal class ManagedUserCardRoleBox(
  private val user: ManagedUser,
  private val roleColor: Color,
  private val roleExpanded: MutableState<Boolean>,
  private val onRoleChange: (String) -> Unit,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
  @Composable
  override fun invoke(scope: ExposedDropdownMenuBoxScope) {
    with(scope) {
      // menuAnchor ties the menu's position to this chip. The unkeyed remember builds the click
      // callback once and reuses it on later recompositions.
      Surface(
        modifier = Modifier.menuAnchor().clickable(onClick = remember { ManagedUserCardExpandRole(roleExpanded) }),
        shape = RoundedCornerShape(6.dp),
        color = roleColor.copy(alpha = 0.15f),
        content = { RoleLabel(user, roleColor)() },
      )
      // Visibility is read straight from roleExpanded, so any writer of that state opens or closes
      // the menu.
      ExposedDropdownMenu(
        expanded = roleExpanded.value,
        onDismissRequest = remember { ManagedUserCardCollapseRole(roleExpanded) },
        content = { RoleDropdownMenu(user, roleExpanded, onRoleChange)(this) },
      )
    }
  }
}

/*
 * Renders one menu entry with its first letter uppercased. The entry is bold only when it exactly
 * equals the user's stored role, so a case mismatch leaves it normal.
 */
package com.zaltator.app.ui.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.zaltator.app.data.model.ManagedUser

internal class RoleOption(private val user: ManagedUser, private val role: String) :
  @Composable
  () -> Unit {
  @Composable
  override fun invoke() {
    Text(
      role.replaceFirstChar { it.uppercase() },
      fontWeight = if (role == user.role) FontWeight.Bold else FontWeight.Normal,
    )
  }
}

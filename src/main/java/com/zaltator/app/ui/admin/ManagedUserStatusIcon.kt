/*
 * Shows the action that toggling would take rather than the current status. An active user gets a
 * Block icon labeled Disable with the Danger tint, and an inactive one gets a CheckCircle labeled
 * Enable with the Success tint.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltator.app.data.model.ManagedUser
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Success

internal class ManagedUserStatusIcon(private val user: ManagedUser) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Icon(
      imageVector = if (user.isActive) Icons.Default.Block else Icons.Default.CheckCircle,
      contentDescription = if (user.isActive) "Disable" else "Enable",
      modifier = Modifier.size(20.dp),
      tint = if (user.isActive) Danger else Success,
    )
  }
}

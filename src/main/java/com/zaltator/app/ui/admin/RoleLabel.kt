/*
 * Renders the current role as the chip's text in bold monospace at 12 sp, padded inside the chip
 * and drawn in the color the caller passes in.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltator.app.data.model.ManagedUser

internal class RoleLabel(private val user: ManagedUser, private val roleColor: Color) :
  @Composable
  () -> Unit {
  @Composable
  override fun invoke() {
    Text(
      user.role.replaceFirstChar { it.uppercase() },
      Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
      roleColor,
      12.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = FontFamily.Monospace,
    )
  }
}

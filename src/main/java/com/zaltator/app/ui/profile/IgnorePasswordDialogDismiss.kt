/*
 * Callback whose invoke does nothing, so a password dialog dismissal has no effect.
 */
package com.zaltator.app.ui.profile

public object IgnorePasswordDialogDismiss : () -> Unit {
  override fun invoke() {
  }
}

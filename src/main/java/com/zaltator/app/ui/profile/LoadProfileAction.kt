/*
 * No-argument callback that asks the given view model to load the profile.
 */
package com.zaltator.app.ui.profile

internal class LoadProfileAction(val viewModel: ProfileViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.loadProfile()
  }
}

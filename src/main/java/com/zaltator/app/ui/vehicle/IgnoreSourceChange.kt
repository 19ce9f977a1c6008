package com.zaltator.app.ui.vehicle

/**
 * The source field is read-only: typed text is dropped, the value changes only through the menu.
 */
internal object IgnoreSourceChange : (String) -> Unit {
  override fun invoke(value: String) {
  }
}

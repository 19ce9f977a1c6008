/*
 * Passes each new target date text straight into shared state as a (String) -> Unit callback.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.runtime.MutableState

internal class TargetDateChangeHandler(
    private val targetDate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        targetDate.value = value
    }
}

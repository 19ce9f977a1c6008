/*
 * Writes each new recon cost text into shared state as a (String) -> Unit callback.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.runtime.MutableState

internal class ReconCostChangeHandler(
    private val reconCost: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        reconCost.value = value
    }
}

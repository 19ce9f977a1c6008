/*
 * State for the add-vehicle screen: load and save flags, dealership statuses, an error and a saved
 * flag.
 */
package com.zaltator.app.ui.vehicle

import com.zaltator.app.data.model.DealershipStatus

data class AddVehicleUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val statuses: List<DealershipStatus> = emptyList(),
    val error: String? = null,
    val saved: Boolean = false
)

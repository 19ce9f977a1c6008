/*
 * Holds everything the dashboard screen shows: loading and refresh flags, stats, a first page of
 * vehicles with the server's total count, dealership choices and the current selection, and an
 * error message.
 */
package com.zaltator.app.ui.dashboard

import com.zaltator.app.data.model.DashboardStats
import com.zaltator.app.data.model.Dealership
import com.zaltator.app.data.model.Vehicle

data class DashboardUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val stats: DashboardStats? = null,
    val vehicles: List<Vehicle> = emptyList(),
    val totalVehicles: Int = 0,
    val dealerships: List<Dealership> = emptyList(),
    val selectedDealerId: Int? = null,
    val error: String? = null
) {
    /** More vehicles exist than the list holds. */
    val hasMore: Boolean get() = totalVehicles > vehicles.size
}

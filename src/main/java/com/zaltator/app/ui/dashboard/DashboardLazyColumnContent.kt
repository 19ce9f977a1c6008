/*
 * Builds the dashboard's list content as a LazyListScope lambda that reads DashboardUiState each
 * time it runs, so the rows follow the current state. Optional rows (progress bar, dealer
 * dropdown, stats, status breakdown) are added only when their state is present. A header and one
 * card per vehicle always follow. User actions go back through the view model or the
 * onVehicleClick callback.
 */
package com.zaltator.app.ui.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Content of the dashboard's LazyColumn: refresh indicator, dealer selector,
 * stats, vehicle list header and the vehicle items.
 */
internal fun DashboardLazyColumnContent(
    uiState: State<DashboardUiState>,
    dealerDropdownExpanded: MutableState<Boolean>,
    viewModel: DashboardViewModel,
    onVehicleClick: (Int) -> Unit,
): (LazyListScope.() -> Unit) {
    // The lambda reads uiState.value when the LazyColumn runs it, not when this function is
    // called, so a change to isRefreshing adds or removes the progress row.
    return {
        // Loading indicator when refreshing
        if (uiState.value.isRefreshing) {
            item {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }

        // Dealer selector (if user has multiple dealerships)
        if (uiState.value.dealerships.size > 1) {
            item {
                // The caller owns the expanded flag, so the dropdown's open state is kept when the
                // list is rebuilt.
                DealerDropdown(
                    dealerships = uiState.value.dealerships,
                    selectedDealershipId = uiState.value.selectedDealerId,
                    expanded = dealerDropdownExpanded.value,
                    onExpandedChange = { dealerDropdownExpanded.value = it },
                    onDealershipSelected = { viewModel.selectDealership(it) },
                )
            }
        }

        // Stats section
        uiState.value.stats?.let { stats ->
            item { DashboardStatsGrid(stats = stats) }

            // Status breakdown, only when there is any
            if (stats.byStatus.isNotEmpty()) {
                item {
                    StatusBreakdownSection(stats = stats)
                }
            }
        }

        // Vehicle list header
        item {
            // isLoading reuses isRefreshing, so this header and the top progress bar show the same
            // flag.
            VehicleListHeader(
                vehicleCount = uiState.value.vehicles.size,
                hasMore = uiState.value.hasMore,
                isLoading = uiState.value.isRefreshing,
                onRefresh = { viewModel.refresh() },
            )
        }

        // Vehicle items
        items(
            items = uiState.value.vehicles,
            key = { vehicle -> vehicle.id },
        ) { vehicle ->
            VehicleCard(
                vehicle = vehicle,
                onClick = { onVehicleClick(vehicle.id) },
            )
        }
    }
}

/*
 * Loads the user's dealerships once, then loads dashboard stats and up to 50 active vehicles for
 * the selected dealership, publishing every change through one state flow. Choosing a dealership
 * or refreshing restarts the dashboard load and cancels any load still running. A failed call
 * keeps the data already shown.
 */
package com.zaltator.app.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.model.Dealership
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState

    private var loadJob: Job? = null

    init {
        loadDealerships()
        loadDashboard()
    }

    private fun loadDealerships() {
        viewModelScope.launch {
            when (val result = repository.getMe()) {
                is Result.Success -> {
                    val user = result.data
                    // When the user record has no dealership list, a single entry built from the
                    // user's own dealership id and name is used instead.
                    val dealerships = user.dealerships
                        ?: listOf(Dealership(user.dealershipId, user.dealershipName))
                    _uiState.value = _uiState.value.copy(dealerships = dealerships)
                }
                is Result.Error -> {
                    // Failures leave the dealership list unchanged
                }
            }
        }
    }

    /**
     * The selection is stored first because the load reads selectedDealerId inside its coroutine.
     */
    fun selectDealership(dealerId: Int?) {
        _uiState.value = _uiState.value.copy(selectedDealerId = dealerId)
        loadDashboard()
    }

    fun loadDashboard() {
        // A new load replaces one still running, so a late answer never overwrites a newer dealership's.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The first load, while stats are still null, shows the full loading state. Later
            // loads show refreshing over the data already present.
            _uiState.value = _uiState.value.copy(
                isLoading = _uiState.value.stats == null,
                isRefreshing = _uiState.value.stats != null
            )
            val dealerId = _uiState.value.selectedDealerId

            val statsResult    = repository.getDashboardStats(dealerId)
            val vehiclesResult = repository.getVehicles(
                show = "active", dealerId = dealerId,
                sort = "date_added", order = "ASC",
                limit = 50
            )

            // The error comes from the stats result alone. If stats fail and vehicles succeed, the
            // vehicles update, the old stats stay and the error is set. A successful stats call
            // clears any earlier error, even if the vehicles call failed.
            _uiState.value = _uiState.value.copy(
                isLoading      = false,
                isRefreshing   = false,
                stats          = (statsResult as? Result.Success)?.data ?: _uiState.value.stats,
                vehicles       = (vehiclesResult as? Result.Success)?.data?.items
                                  ?: _uiState.value.vehicles,
                totalVehicles  = (vehiclesResult as? Result.Success)?.data?.total
                                  ?: _uiState.value.totalVehicles,
                error          = (statsResult as? Result.Error)?.message
            )
        }
    }

    fun refresh() = loadDashboard()
}

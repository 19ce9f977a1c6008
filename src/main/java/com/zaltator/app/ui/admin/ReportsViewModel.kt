/*
 * Fetches four admin reports in one coroutine and publishes them together in a single state
 * update. setTab only changes the selected tab and starts no fetch.
 */
package com.zaltator.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReportsViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ReportsUiState())
    val uiState: StateFlow<ReportsUiState> = _uiState

    init { loadAll() }

    fun loadAll() {
        // The four calls run one after another, so the screen waits for the sum of the four
        // requests.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            val summary = repository.getReportSummary()
            val bottlenecks = repository.getBottleneckReport()
            val cost = repository.getCostReport()
            val userActivity = repository.getUserActivityReport()

            // A failed report leaves its field null or empty. Only a failed summary sets error, so
            // failures of the other three reports show no message.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                summary = (summary as? Result.Success)?.data,
                bottlenecks = (bottlenecks as? Result.Success)?.data ?: emptyList(),
                costReport = (cost as? Result.Success)?.data,
                userActivity = (userActivity as? Result.Success)?.data ?: emptyList(),
                error = (summary as? Result.Error)?.message
            )
        }
    }

    fun setTab(tab: Int) {
        _uiState.value = _uiState.value.copy(tab = tab)
    }
}

/*
 * Loads the admin activity log from the repository page by page into one state flow that the
 * screen observes. setCategory clears the list and reloads from page 1, and loadMore asks for the
 * next page. Both go through load, which keeps its running coroutine in loadJob.
 */
package com.zaltator.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ActivityViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ActivityUiState())
    val uiState: StateFlow<ActivityUiState> = _uiState

    private var loadJob: Job? = null

    init { load() }

    fun load(page: Int = 1) {
        // A new load replaces one still running, so a late answer for another category is dropped.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The spinner shows only for a first page with nothing on screen yet, so appending a
            // page keeps the list visible.
            _uiState.value = _uiState.value.copy(isLoading = page == 1 && _uiState.value.entries.isEmpty())
            val res = repository.getActivityLog(category = _uiState.value.category, page = page)
            if (res is Result.Success) {
                // Page 1 replaces the list and later pages append to it; for example, page 2 adds
                // its items after the 20 already shown.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = null,
                    entries = if (page == 1) res.data.items else _uiState.value.entries + res.data.items,
                    total = res.data.total,
                    page = page
                )
            } else if (res is Result.Error) {
                // On error the loaded entries and page stay as they were, so the next loadMore
                // asks for the same page again.
                _uiState.value = _uiState.value.copy(isLoading = false, error = res.message)
            }
        }
    }

    fun setCategory(category: String?) {
        _uiState.value = _uiState.value.copy(category = category, entries = emptyList())
        load()
    }

    fun loadMore() {
        // Only fetches while no page is loading and fewer entries than total are loaded; 40 of 40 stops.
        if (loadJob?.isActive != true && _uiState.value.entries.size < _uiState.value.total) load(_uiState.value.page + 1)
    }
}

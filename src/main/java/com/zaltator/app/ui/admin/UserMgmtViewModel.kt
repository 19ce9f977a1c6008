/*
 * Holds the user-management screen state and refreshes it from the repository. Creating the view
 * model triggers load, which fetches managed users and then pending users and publishes both
 * through uiState. Approve, deny, toggle and role-change each call the repository in their own
 * coroutine. On success they start a fresh load, usually carrying a confirmation message; on
 * failure they set only error and leave the lists and loading flag as they were. toggleShowPending
 * flips a local flag without any repository call.
 */
package com.zaltator.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserMgmtViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(UserMgmtUiState())
    val uiState: StateFlow<UserMgmtUiState> = _uiState

    init { load() }

    fun load(message: String? = null) {
        viewModelScope.launch {
            // Each load shows the message of the action that reloads (or none) and clears the error.
            _uiState.value = _uiState.value.copy(isLoading = true, message = message, error = null)
            val usersResult   = repository.getManagedUsers()
            val pendingResult = repository.getPendingUsers()
            // A failed pending fetch just yields an empty list, so only a failed users fetch sets
            // error.
            _uiState.value = _uiState.value.copy(
                isLoading      = false,
                users          = (usersResult   as? Result.Success)?.data?.items ?: emptyList(),
                pendingUsers   = (pendingResult as? Result.Success)?.data ?: emptyList(),
                error          = (usersResult as? Result.Error)?.message
            )
        }
    }

    fun approveUser(id: Int) {
        viewModelScope.launch {
            when (val r = repository.approveUser(id)) {
                is Result.Success -> load("User approved.")
                is Result.Error   -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    fun denyUser(id: Int) {
        viewModelScope.launch {
            when (val r = repository.denyUser(id)) {
                is Result.Success -> load("User denied.")
                is Result.Error   -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    fun toggleUser(id: Int) {
        viewModelScope.launch {
            when (val r = repository.toggleUser(id)) {
                is Result.Success -> load()
                is Result.Error   -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    fun changeRole(id: Int, role: String) {
        viewModelScope.launch {
            when (val r = repository.changeUserRole(id, role)) {
                is Result.Success -> load("Role updated.")
                is Result.Error   -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    fun toggleShowPending() {
        _uiState.value = _uiState.value.copy(showPending = !_uiState.value.showPending)
    }
}

/*
 * Validates login input, runs the repository login in viewModelScope and publishes the loading,
 * error and logged-in flags through a read-only StateFlow. Each change copies the current
 * LoginUiState, so untouched fields keep their values.
 */
package com.zaltator.app.ui.login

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
class LoginViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    fun login(email: String, password: String) {
        // Blank includes whitespace-only text, and the check returns before any coroutine starts,
        // so isLoading and isLoggedIn stay as they were.
        if (email.isBlank() || password.isBlank()) {
            _uiState.value = _uiState.value.copy(error = "Email and password are required.")
            return
        }
        viewModelScope.launch {
            // Setting error to null here removes a message left by an earlier attempt while the
            // request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            when (val result = repository.login(email, password)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    isLoading = false, isLoggedIn = true
                )
                is Result.Error -> _uiState.value = _uiState.value.copy(
                    isLoading = false, error = result.message
                )
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}

/*
 * Holds the profile screen's state as one ProfileUiState in a StateFlow and loads the profile once
 * when created. Each action launches a coroutine on viewModelScope, calls the repository and folds
 * the returned Result into a copy of the current state. Successful profile and preference edits
 * call loadProfile again so the shown user matches what was saved. Success and error messages stay
 * set until clearMessages or the next save resets them.
 */
package com.zaltator.app.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    /**
     * Every update reads the current value, copies it with some fields changed and writes it back;
     * the UI sees only the read-only uiState.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState

    init {
        loadProfile()
    }

    fun loadProfile() {
        viewModelScope.launch {
            // Only show loading while no profile has been loaded yet
            _uiState.value = _uiState.value.copy(isLoading = _uiState.value.user == null)
            // An Error leaves any earlier user in place, so a failed refresh keeps the old data on
            // screen and only adds errorMessage.
            when (val result = repository.getProfile()) {
                is Result.Success -> _uiState.value = _uiState.value.copy(isLoading = false, user = result.data)
                is Result.Error   -> _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = result.message)
            }
        }
    }

    fun updateProfile(name: String, phone: String, position: String) {
        viewModelScope.launch {
            // Clearing both messages first stops the result of an earlier save from showing
            // alongside this one.
            _uiState.value = _uiState.value.copy(isSaving = true, successMessage = null, errorMessage = null)
            val data = mapOf("full_name" to name, "phone" to phone, "position" to position)
            // After a successful save, the reload does not show loading, because user is already
            // set.
            when (val result = repository.updateProfile(data)) {
                is Result.Success -> { _uiState.value = _uiState.value.copy(isSaving = false, successMessage = "Profile updated."); loadProfile() }
                is Result.Error   -> _uiState.value = _uiState.value.copy(isSaving = false, errorMessage = result.message)
            }
        }
    }

    fun changePassword(current: String, newPw: String, confirm: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true, successMessage = null, errorMessage = null)
            // The three strings go to the repository unchanged; nothing here checks that newPw
            // matches confirm.
            when (val result = repository.changePassword(current, newPw, confirm)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(isSaving = false, successMessage = "Password changed.")
                is Result.Error   -> _uiState.value = _uiState.value.copy(isSaving = false, errorMessage = result.message)
            }
        }
    }

    /** Saves one notification preference (a UserPreferences key) and reloads the profile that holds them. */
    fun updatePreference(key: String, enabled: Boolean) {
        viewModelScope.launch {
            // Unlike the other edits, this neither sets isSaving nor clears earlier messages.
            when (val result = repository.updatePreferences(mapOf(key to enabled))) {
                is Result.Success -> loadProfile()
                is Result.Error   -> _uiState.value = _uiState.value.copy(errorMessage = result.message)
            }
        }
    }

    fun clearMessages() {
        _uiState.value = _uiState.value.copy(successMessage = null, errorMessage = null)
    }
}

/*
 * Backs the add-vehicle form. On creation it fetches the statuses of the dealership stored in
 * TokenManager, and save turns the form values into a CreateVehicleRequest for the repository.
 * Both calls run in viewModelScope and publish loading, saving, errors and the saved flag through
 * one StateFlow the screen collects.
 */
package com.zaltator.app.ui.vehicle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.api.TokenManager
import com.zaltator.app.data.model.CreateVehicleRequest
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddVehicleViewModel @Inject constructor(
    private val repository: VRTRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddVehicleUiState())
    val uiState: StateFlow<AddVehicleUiState> = _uiState

    init {
        loadStatuses()
    }

    /** The statuses of the user's own dealership, where the vehicle is created. */
    private fun loadStatuses() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // On failure the status list stays empty and the repository's message becomes the
            // error.
            _uiState.value = when (val result = repository.getStatuses(tokenManager.getDealershipId())) {
                is Result.Success -> _uiState.value.copy(isLoading = false, statuses = result.data)
                is Result.Error -> _uiState.value.copy(isLoading = false, error = result.message)
            }
        }
    }

    /** dateIn is not sent: the server stamps the date a vehicle is added. */
    fun save(
        stockNumber: String, description: String, color: String?, roNumber: String?, dealershipStatusId: Int?,
        dateIn: String, source: String?, reconCost: Double?, targetReadyDate: String?
    ) {
        viewModelScope.launch {
            // The old error is cleared first, so only the outcome of this attempt is shown.
            _uiState.value = _uiState.value.copy(isSaving = true, error = null)
            // Absent optional text becomes an empty string and an absent cost becomes 0.0. Status
            // and target date may stay null.
            val request = CreateVehicleRequest(
                stockNumber = stockNumber,
                description = description,
                color = color.orEmpty(),
                roNumber = roNumber.orEmpty(),
                status = dealershipStatusId,
                source = source.orEmpty(),
                reconCost = reconCost ?: 0.0,
                targetReadyDate = targetReadyDate,
                dealershipId = tokenManager.getDealershipId().takeIf { it > 0 }
            )
            // saved turns true only on success and is never reset here.
            _uiState.value = when (val result = repository.createVehicle(request)) {
                is Result.Success -> _uiState.value.copy(isSaving = false, saved = true)
                is Result.Error -> _uiState.value.copy(isSaving = false, error = result.message)
            }
        }
    }
}

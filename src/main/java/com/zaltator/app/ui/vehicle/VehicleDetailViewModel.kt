/*
 * Loads one vehicle, its photos, its notes and its dealership's statuses from VRTRepository into a
 * single StateFlow of VehicleDetailUiState, and runs the screen's actions against the same vehicle
 * id. Status changes, completion, disabling and detail edits share one path: it marks saving, sets
 * a message or error, and reloads the vehicle. Notes, photos and deletion update their own flags
 * and reload their own lists. Uploads copy the image into the cache first. The camera path needs
 * newCameraUri to be called before the picture is taken, so that cameraUri names the file.
 */
package com.zaltator.app.ui.vehicle

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.model.VehiclePhoto
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class VehicleDetailViewModel @Inject constructor(
    private val repository: VRTRepository,
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read from the navigation arguments under "vehicleId". Without one, 0 is used.
     */
    private val vehicleId: Int = savedStateHandle.get<Int>("vehicleId") ?: 0
    private val _uiState = MutableStateFlow(VehicleDetailUiState())
    val uiState: StateFlow<VehicleDetailUiState> = _uiState

    /** The file the camera writes to, kept here so it outlives the camera activity. */
    var cameraUri: Uri? = null
        private set

    /**
     * These start two independent coroutines, so the photos may arrive before or after the
     * vehicle.
     */
    init {
        loadVehicle()
        loadPhotos()
    }

    fun loadVehicle() {
        viewModelScope.launch {
            when (val result = repository.getVehicle(vehicleId)) {
                is Result.Success -> {
                    val v = result.data
                    // Notes embedded in the vehicle replace the list, and when the vehicle has
                    // none the current list stays. isLoading is never set back to true, so later
                    // reloads keep the content visible.
                    _uiState.value = _uiState.value.copy(isLoading = false, vehicle = v, notes = v.notes ?: _uiState.value.notes)
                    // Statuses are fetched from the vehicle's own dealership, and only while the
                    // list is still empty.
                    if (_uiState.value.statuses.isEmpty()) loadStatuses(v.dealershipId)
                }
                is Result.Error -> _uiState.value = _uiState.value.copy(isLoading = false, error = result.message)
            }
        }
    }

    /**
     * Failures are ignored, leaving the status list unchanged.
     */
    private suspend fun loadStatuses(dealerId: Int) {
        (repository.getStatuses(dealerId) as? Result.Success)?.let { _uiState.value = _uiState.value.copy(statuses = it.data) }
    }

    /**
     * Failures are ignored, and the shown notes stay as they were.
     */
    fun loadNotes() {
        viewModelScope.launch {
            (repository.getNotes(vehicleId) as? Result.Success)?.let { _uiState.value = _uiState.value.copy(notes = it.data.items) }
        }
    }

    fun loadPhotos() {
        viewModelScope.launch {
            // Also adopts the server's photo limit, replacing the default.
            when (val result = repository.getVehiclePhotos(vehicleId)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(photos = result.data.photos, maxPhotos = result.data.maxAllowed)
                is Result.Error -> _uiState.value = _uiState.value.copy(error = result.message)
            }
        }
    }

    /** Runs a change, then shows its message and reloads the vehicle, or shows the error. */
    private fun change(done: String, call: suspend () -> Result<Unit>) {
        viewModelScope.launch {
            // Message and error are cleared first, so only this action's outcome is visible.
            _uiState.value = _uiState.value.copy(isSaving = true, message = null, error = null)
            // On success the message is set and the vehicle reloaded, which refreshes status, cost
            // and history. isSaving is already false before that reload finishes.
            when (val result = call()) {
                is Result.Success -> { _uiState.value = _uiState.value.copy(isSaving = false, message = done); loadVehicle() }
                is Result.Error -> _uiState.value = _uiState.value.copy(isSaving = false, error = result.message)
            }
        }
    }

    fun changeStatus(statusId: Int) = change("Status updated") { repository.changeStatus(vehicleId, statusId) }

    fun completeVehicle(finalCost: Double?) = change("Vehicle completed") { repository.completeVehicle(vehicleId, finalCost) }

    fun disableVehicle() = change("Vehicle disabled") { repository.disableVehicle(vehicleId) }

    fun saveDetails(reconCost: String, targetDate: String) {
        // Spaces are trimmed and blank text counts as 0. For example, " 12.5 " gives 12.5, while
        // "12,5" gives null and stops here without a request.
        val cost = reconCost.trim().ifEmpty { "0" }.toDoubleOrNull()
        if (cost == null) {
            _uiState.value = _uiState.value.copy(error = "Enter a valid recon cost")
            return
        }
        change("Vehicle updated") {
            // The target date is sent trimmed, even when it is empty.
            repository.updateVehicle(vehicleId, mapOf("recon_cost" to cost, "target_ready_date" to targetDate.trim()))
        }
    }

    fun addNote(note: String) {
        // Blank text is dropped, and so is a call made while a note is still sending.
        if (note.isBlank() || _uiState.value.isSendingNote) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSendingNote = true, error = null)
            when (val result = repository.addNote(vehicleId, note.trim())) {
                is Result.Success -> {
                    // The counter increments so the screen's LaunchedEffect clears the field, and
                    // then the list is fetched again.
                    _uiState.value = _uiState.value.copy(isSendingNote = false, notesAdded = _uiState.value.notesAdded + 1)
                    loadNotes()
                }
                is Result.Error -> _uiState.value = _uiState.value.copy(isSendingNote = false, error = result.message)
            }
        }
    }

    /** A new file under cacheDir/photos/ (R.xml.file_paths) for the camera to write to. */
    fun newCameraUri(): Uri {
        // A millisecond timestamp in the name gives each shot its own file.
        val file = File(appContext.cacheDir, "photos/camera_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        // The URI is returned for the camera and also stored for the result callback.
        return FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file).also { cameraUri = it }
    }

    /** Copies the picked or taken image to a file and uploads it with its MIME type. */
    fun uploadPhoto(uri: Uri) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isUploading = true, message = null, error = null)
            val result = try {
                // Falls back to image/jpeg when the resolver knows no type.
                val mime = appContext.contentResolver.getType(uri) ?: "image/jpeg"
                val file = withContext(Dispatchers.IO) {
                    // The extension is the MIME subtype, so image/png gives upload_ followed by
                    // the millis and .png.
                    File(appContext.cacheDir, "photos/upload_${System.currentTimeMillis()}.${mime.substringAfter('/')}").also { f ->
                        f.parentFile?.mkdirs()
                        // Any failure here, including a null stream, is caught below and becomes
                        // an error result.
                        appContext.contentResolver.openInputStream(uri)!!.use { input -> f.outputStream().use { input.copyTo(it) } }
                    }
                }
                // The copy is deleted once the repository call returns, whatever the result.
                repository.uploadPhoto(vehicleId, file, mime).also { file.delete() }
            } catch (e: Exception) {
                // An exception without a message gets a fixed text.
                Result.Error(e.message ?: "Could not read the image")
            }
            when (result) {
                is Result.Success -> { _uiState.value = _uiState.value.copy(isUploading = false, message = "Photo uploaded"); loadPhotos() }
                is Result.Error -> _uiState.value = _uiState.value.copy(isUploading = false, error = result.message)
            }
        }
    }

    fun deletePhoto(photo: VehiclePhoto) {
        viewModelScope.launch {
            // The repository answers with a Boolean: true reloads the photos, and false shows a
            // fixed error. isSaving and the message are left untouched.
            if (repository.deletePhoto(photo.id)) loadPhotos()
            else _uiState.value = _uiState.value.copy(error = "Could not delete the photo")
        }
    }
}

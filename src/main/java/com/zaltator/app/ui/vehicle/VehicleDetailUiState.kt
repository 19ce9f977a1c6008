/*
 * Holds everything the vehicle detail screen draws. isLoading starts true, so a spinner shows
 * before the first load. maxPhotos holds 10 until the server's limit arrives, and notesAdded
 * counts only successful notes, so the screen can react to each one.
 */
package com.zaltator.app.ui.vehicle

import com.zaltator.app.data.model.DealershipStatus
import com.zaltator.app.data.model.Note
import com.zaltator.app.data.model.Vehicle
import com.zaltator.app.data.model.VehiclePhoto

data class VehicleDetailUiState(
    val isLoading: Boolean = true,
    val vehicle: Vehicle? = null,
    val notes: List<Note> = emptyList(),
    val statuses: List<DealershipStatus> = emptyList(),
    val photos: List<VehiclePhoto> = emptyList(),
    val maxPhotos: Int = 10,
    val isSaving: Boolean = false,
    val isSendingNote: Boolean = false,
    val notesAdded: Int = 0,
    val isUploading: Boolean = false,
    val message: String? = null,
    val error: String? = null
)

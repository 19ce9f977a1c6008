package com.zaltator.app.ui.vehicle
// PLACEHOLDER (issue 6): replace with the real VehicleDetailViewModel, VehicleDetailUiState, VehicleDetailScreen and the pieces it calls
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.zaltator.app.data.model.VehiclePhoto
class VehicleDetailViewModel @javax.inject.Inject constructor(val repository: com.zaltator.app.data.repository.VRTRepository, @dagger.hilt.android.qualifiers.ApplicationContext val context: android.content.Context, val savedStateHandle: androidx.lifecycle.SavedStateHandle) : ViewModel() { fun addNote(note: String) {} }
data class VehicleDetailUiState(val photos: List<VehiclePhoto> = emptyList(), val isSendingNote: Boolean = false)
@Composable fun VehicleDetailScreen(onBack: () -> Unit) {}
@Composable internal fun VehicleDetailCardContent(uiState: State<VehicleDetailUiState>, showPhotoSourceDialog: MutableState<Boolean>, context: android.content.Context, fullScreenPhoto: MutableState<VehiclePhoto?>, photoToDelete: MutableState<VehiclePhoto?>) {}
@Composable internal fun PhotoThumbnail(photo: VehiclePhoto, context: android.content.Context, onClick: () -> Unit, onDeleteClick: () -> Unit) {}

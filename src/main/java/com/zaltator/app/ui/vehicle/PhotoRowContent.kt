package com.zaltator.app.ui.vehicle

import android.content.Context
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zaltator.app.data.model.VehiclePhoto

@Composable
internal fun PhotoRowContent(
    uiState: State<VehicleDetailUiState>,
    context: Context,
    fullScreenPhoto: MutableState<VehiclePhoto?>,
    photoToDelete: MutableState<VehiclePhoto?>
) {
    LazyRow {
        // Keying by id keeps each thumbnail's state with its photo when the list changes; ids
        // must be unique in the list or LazyRow throws.
        items(uiState.value.photos, key = { it.id }) { photo ->
            PhotoThumbnail(
                photo = photo,
                context = context,
                onClick = { fullScreenPhoto.value = photo },
                onDeleteClick = { photoToDelete.value = photo }
            )
        }
    }
}

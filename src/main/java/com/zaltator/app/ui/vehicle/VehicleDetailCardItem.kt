/*
 * Wraps the vehicle detail content in a card with rounded corners and the surface color. It passes
 * the UI state, the context and the dialog and photo state holders through unchanged, so the inner
 * content can read and change them.
 */
package com.zaltator.app.ui.vehicle

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.zaltator.app.data.model.VehiclePhoto

@Composable
internal fun VehicleDetailCardItem(
    uiState: State<VehicleDetailUiState>,
    showPhotoSourceDialog: MutableState<Boolean>,
    context: Context,
    fullScreenPhoto: MutableState<VehiclePhoto?>,
    photoToDelete: MutableState<VehiclePhoto?>
) {
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // These arguments are positional, so they must follow VehicleDetailCardContent's parameter
        // order.
        VehicleDetailCardContent(uiState, showPhotoSourceDialog, context, fullScreenPhoto, photoToDelete)
    }
}

/*
 * Draws the label inside the add-note button, replacing the text with a small spinner while the UI
 * state reports that a note is being sent.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun SendNoteButtonContent(uiState: State<VehicleDetailUiState>) {
    // Reading the state value here makes this content recompose when the sending flag flips.
    if (uiState.value.isSendingNote) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text("Add Note", fontWeight = FontWeight.Bold)
    }
}

/*
 * Builds a callback that reads the note text only when invoked, then calls addNote.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.runtime.MutableState

internal fun SendNoteAction(viewModel: VehicleDetailViewModel, noteText: MutableState<String>): () -> Unit = {
    viewModel.addNote(noteText.value)
}

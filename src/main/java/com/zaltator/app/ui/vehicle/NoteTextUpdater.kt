/*
 * Returns a callback that writes each given string into the note state.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.runtime.MutableState

internal fun NoteTextUpdater(noteText: MutableState<String>): (String) -> Unit = { noteText.value = it }

/*
 * Renders the source picker: a read-only field anchored to an exposed dropdown menu listing the
 * given sources. The field, its icon, the dismiss handler and the menu items all share the
 * expanded flag, and items picked from the menu write into source.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class SourceDropdownContent(
    private val source: MutableState<String>,
    private val uiState: State<AddVehicleUiState>,
    private val sourceExpanded: MutableState<Boolean>,
    private val sources: List<String>,
) {
    @Composable
    operator fun invoke(sourceScope: ExposedDropdownMenuBoxScope) {
        // An empty source, such as before any pick, shows the placeholder text instead.
        val sourceValue = source.value.ifEmpty { "Select Source" }
        // menuAnchor is only reachable inside the dropdown box scope, so the modifier is built
        // within it.
        val fieldModifier = with(sourceScope) {
            Modifier
                .fillMaxWidth()
                .menuAnchor()
        }
        // Read-only anchor field; the value only changes through the menu items.
        OutlinedTextField(
            value = sourceValue,
            onValueChange = IgnoreSourceChange,
            modifier = fieldModifier,
            enabled = !uiState.value.isSaving,
            readOnly = true,
            label = sourceFieldLabel,
            trailingIcon = { SourceTrailingIcon(sourceExpanded) },
        )
        // remember keeps one dismiss handler instance across recompositions.
        val dismissRequest = remember { DismissSourceMenu(sourceExpanded) }
        sourceScope.ExposedDropdownMenu(
            expanded = sourceExpanded.value,
            onDismissRequest = dismissRequest,
        ) {
            SourceMenuItems(sources, source, sourceExpanded)
        }
    }
}

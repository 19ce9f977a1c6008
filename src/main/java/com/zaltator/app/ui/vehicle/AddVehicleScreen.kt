/*
 * Collects the details of a new vehicle and passes them to the view model's save call. Each
 * field's text lives in local remembered state, while statuses, error text, the saving flag and
 * the saved flag come from the view model's uiState. On the button press, blank optional fields
 * become null, the cost is parsed to a number and today's date is added before save is called.
 * While isSaving is true, every input and the button are disabled, and a saved flag from the view
 * model hands control back through onSaved.
 */
package com.zaltator.app.ui.vehicle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger

/**
 * The opt-in covers the experimental Material 3 APIs used here, such as TopAppBar and
 * ExposedDropdownMenuBox.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddVehicleScreen(
    onBack: () -> Unit,
    onSaved: () -> Unit,
    viewModel: AddVehicleViewModel = hiltViewModel()
) {
    // Each new state emitted by the view model triggers a recomposition, so the error card, the
    // status list and the enabled flags always follow the latest state.
    val uiState by viewModel.uiState.collectAsState()

    // The field values use remember and not rememberSaveable, so they survive recomposition but
    // are lost on a configuration change or when the screen leaves composition.
    var stockNumber by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var color by remember { mutableStateOf("") }
    var roNumber by remember { mutableStateOf("") }
    // This holds null until the user picks a status or the effect below sets a default; it is
    // passed to save as is, so it can still be null if no statuses ever arrive.
    var selectedStatusId by remember { mutableStateOf<Int?>(null) }
    // An empty string means no source has been chosen; the anchor then shows a placeholder and
    // save receives null.
    var source by remember { mutableStateOf("") }
    // This is kept as raw text and only parsed at save time, so input such as "12,50" or "abc" is
    // sent as a null cost rather than causing an error.
    var reconCost by remember { mutableStateOf("") }
    // No format check happens here; the YYYY-MM-DD placeholder is only a hint, and any non-empty
    // text is sent exactly as typed.
    var targetDate by remember { mutableStateOf("") }

    var statusExpanded by remember { mutableStateOf(false) }
    var sourceExpanded by remember { mutableStateOf(false) }

    // These are fixed options that are rebuilt on each recomposition; the chosen label string
    // itself is what gets sent as the source.
    val sources = listOf("Trade-In", "Auction", "Buy Center", "Street Purchase", "Lease Return", "Dealer Trade", "Customer Trade", "Off-Lease", "Repo")

    // This is keyed on saved, so it runs only when the value changes; onSaved fires once when
    // saved turns true, not again on later recompositions.
    LaunchedEffect(uiState.saved) {
        if (uiState.saved) onSaved()
    }

    // This picks the first status as a default once the list arrives, and the null check keeps any
    // user choice. For example, with statuses whose ids are 3 and 7 and nothing chosen, it selects
    // 3; if the user then picks 7 and the list is emitted again, 7 stays selected.
    LaunchedEffect(uiState.statuses) {
        if (selectedStatusId == null && uiState.statuses.isNotEmpty()) {
            selectedStatusId = uiState.statuses.first().id
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Vehicle") },
                navigationIcon = { IconButton(onBack) { Icon(Icons.Default.ArrowBack, "Back") } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The error card appears only while uiState.error is non-null.
            uiState.error?.let {
                Card(colors = CardDefaults.cardColors(containerColor = Danger.copy(alpha = 0.1f)), shape = RoundedCornerShape(8.dp)) {
                    Text(it, color = Danger, modifier = Modifier.padding(12.dp), fontSize = 13.sp)
                }
            }

            OutlinedTextField(stockNumber, { stockNumber = it }, label = { Text("Stock Number") }, modifier = Modifier.fillMaxWidth(), enabled = !uiState.isSaving, singleLine = true)
            OutlinedTextField(description, { description = it }, label = { Text("Year / Make / Model") }, modifier = Modifier.fillMaxWidth(), enabled = !uiState.isSaving, singleLine = true)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedTextField(color, { color = it }, label = { Text("Color") }, modifier = Modifier.weight(1f), enabled = !uiState.isSaving, singleLine = true)
                OutlinedTextField(roNumber, { roNumber = it }, label = { Text("RO Number") }, modifier = Modifier.weight(1f), enabled = !uiState.isSaving, singleLine = true)
            }

            // Status dropdown
            ExposedDropdownMenuBox(expanded = statusExpanded, onExpandedChange = { statusExpanded = it }) {
                // This shows the label of the status whose id matches the selection, and falls
                // back to "Select Status" when nothing is chosen or the id is not in the current
                // list.
                OutlinedTextField(
                    value = uiState.statuses.find { it.id == selectedStatusId }?.label ?: "Select Status",
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Status") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(statusExpanded) },
                    modifier = Modifier.menuAnchor().fillMaxWidth(),
                    enabled = !uiState.isSaving
                )
                ExposedDropdownMenu(expanded = statusExpanded, onDismissRequest = { statusExpanded = false }) {
                    uiState.statuses.forEach { s ->
                        DropdownMenuItem(text = { Text(s.label) }, onClick = { selectedStatusId = s.id; statusExpanded = false })
                    }
                }
            }

            // Source dropdown
            ExposedDropdownMenuBox(expanded = sourceExpanded, onExpandedChange = { sourceExpanded = it }) {
                // The field is read-only, so the source can change only through a menu item's
                // onClick.
                OutlinedTextField(
                    value = source.ifEmpty { "Select Source" },
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Source") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(sourceExpanded) },
                    modifier = Modifier.menuAnchor().fillMaxWidth(),
                    enabled = !uiState.isSaving
                )
                ExposedDropdownMenu(expanded = sourceExpanded, onDismissRequest = { sourceExpanded = false }) {
                    sources.forEach { s ->
                        DropdownMenuItem(text = { Text(s) }, onClick = { source = s; sourceExpanded = false })
                    }
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedTextField(reconCost, { reconCost = it }, label = { Text("Recon Cost ($)") }, modifier = Modifier.weight(1f), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), enabled = !uiState.isSaving, singleLine = true)
                OutlinedTextField(targetDate, { targetDate = it }, label = { Text("Target Ready") }, placeholder = { Text("YYYY-MM-DD") }, modifier = Modifier.weight(1f), enabled = !uiState.isSaving, singleLine = true)
            }

            Spacer(Modifier.height(8.dp))
            // The stock number and description are sent even when blank, because this screen
            // checks no required fields. The optional text fields become null when empty, and
            // dateIn is today's local date at the moment of the click, formatted as yyyy-MM-dd by
            // LocalDate.toString.
            Button(
                onClick = {
                    viewModel.save(
                        stockNumber = stockNumber,
                        description = description,
                        color = color.ifEmpty { null },
                        roNumber = roNumber.ifEmpty { null },
                        dealershipStatusId = selectedStatusId,
                        dateIn = java.time.LocalDate.now().toString(),
                        source = source.ifEmpty { null },
                        reconCost = reconCost.toDoubleOrNull(),
                        targetReadyDate = targetDate.ifEmpty { null }
                    )
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !uiState.isSaving,
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
                shape = RoundedCornerShape(10.dp)
            ) {
                // While saving, a spinner replaces the label, and the button is disabled so that
                // repeated taps cannot call save again.
                if (uiState.isSaving) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
                else Text("Save Vehicle", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

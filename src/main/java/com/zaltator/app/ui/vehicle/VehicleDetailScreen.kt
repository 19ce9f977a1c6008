/*
 * Shows one vehicle from VehicleDetailViewModel: a detail card, status, complete and disable
 * actions for active vehicles, editable recon cost and target date, notes and status history. The
 * screen owns every mutable UI piece as remembered state, including the edit fields, the open menu
 * and which dialog shows. The dialogs drawn after the Scaffold read and clear these states. Photos
 * reach the view model from a camera or gallery launcher, and RemoteImage downloads images itself
 * through one shared OkHttp client. Each action calls the view model, whose reloads then refill
 * the screen through the collected state.
 */
package com.zaltator.app.ui.vehicle

import android.content.Context
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.VehiclePhoto
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Success
import com.zaltator.app.ui.statusColor
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

@Composable
fun VehicleDetailScreen(
    onBack: () -> Unit,
    viewModel: VehicleDetailViewModel = hiltViewModel()
) {
    // This is kept as a State object rather than a delegated value, so it can be handed on whole,
    // as it is to the card and to the send-note button content.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val showPhotoSourceDialog = remember { mutableStateOf(false) }
    // A non-null photo here opens the full-screen viewer, and null closes it.
    val fullScreenPhoto = remember { mutableStateOf<VehiclePhoto?>(null) }
    // Holds the photo awaiting delete confirmation. The dialog shows while it is set.
    val photoToDelete = remember { mutableStateOf<VehiclePhoto?>(null) }
    val noteText = remember { mutableStateOf("") }
    val reconCost = remember { mutableStateOf("") }
    val targetDate = remember { mutableStateOf("") }
    // null hides the complete dialog. Any string, starting with "", shows the dialog with that
    // text in its field.
    val finalCost = remember { mutableStateOf<String?>(null) }
    val statusMenu = remember { mutableStateOf(false) }
    // TakePicture reports only success, not a URI, so the upload reads the URI the view model kept
    // when newCameraUri created the file. A cancelled shot uploads nothing.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) viewModel.cameraUri?.let(viewModel::uploadPhoto)
    }
    // GetContent gives null when the user backs out, and then nothing is uploaded.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(viewModel::uploadPhoto) }
    val vehicle = uiState.value.vehicle

    // Runs once on entry and again each time a note is added, emptying the field after a
    // successful send.
    LaunchedEffect(uiState.value.notesAdded) { noteText.value = "" }
    // Refills the edit fields whenever the loaded cost or target date changes, for example after a
    // save reloads the vehicle, and this overwrites any unsaved edits. Locale.US keeps a dot
    // decimal, so 1234.5 shows as "1234.50" and parses back in saveDetails.
    LaunchedEffect(vehicle?.reconCost, vehicle?.targetReadyDate) {
        vehicle?.let { reconCost.value = String.format(Locale.US, "%.2f", it.reconCost); targetDate.value = it.targetReadyDate ?: "" }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(vehicle?.stockNumber ?: "Vehicle", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onBack) { Icon(Icons.Default.ArrowBack, "Back") } }
            )
        }
    ) { padding ->
        if (vehicle == null) {
            // With no vehicle yet, a spinner shows while loading. Otherwise the error text shows,
            // or an empty text when there is no error.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (uiState.value.isLoading) CircularProgressIndicator(color = Accent) else Text(uiState.value.error ?: "", color = Danger)
            }
            // Nothing else is drawn until a vehicle exists, so the content below treats vehicle as
            // non-null.
            return@Scaffold
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Error and success messages from the last action sit above the card.
            uiState.value.error?.let { Text(it, color = Danger, fontSize = 13.sp) }
            uiState.value.message?.let { Text(it, color = Success, fontSize = 13.sp) }
            VehicleDetailCardItem(uiState, showPhotoSourceDialog, context, fullScreenPhoto, photoToDelete)

            // Status, complete and disable actions are offered only for an active vehicle. Editing
            // and notes stay available either way.
            if (vehicle.isActive) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box {
                        // Each action button is disabled while isSaving is true, so a change
                        // cannot be started from them while another is saving.
                        OutlinedButton({ statusMenu.value = true }, enabled = !uiState.value.isSaving) { Text("Change status") }
                        DropdownMenu(statusMenu.value, { statusMenu.value = false }) {
                            // Statuses whose label equals the current one are hidden, so the menu
                            // offers only real changes. Matching is by label, not by id.
                            uiState.value.statuses.filter { it.label != vehicle.statusLabel }.forEach { s ->
                                DropdownMenuItem(text = { Text(s.label) }, onClick = { statusMenu.value = false; viewModel.changeStatus(s.id) })
                            }
                        }
                    }
                    // Setting "" opens the completion dialog with an empty cost field.
                    Button({ finalCost.value = "" }, enabled = !uiState.value.isSaving, colors = ButtonDefaults.buttonColors(containerColor = Success)) { Text("Complete") }
                }
                OutlinedButton({ viewModel.disableVehicle() }, enabled = !uiState.value.isSaving) { Text("Disable", color = Danger) }
            }

            Section("Edit")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(reconCost.value, remember { ReconCostChangeHandler(reconCost) }, label = { Text("Recon Cost ($)") }, modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), singleLine = true)
                OutlinedTextField(targetDate.value, remember { TargetDateChangeHandler(targetDate) }, label = { Text("Target Ready") }, placeholder = { Text("YYYY-MM-DD") },
                    modifier = Modifier.weight(1f), singleLine = true)
            }
            // Sends the raw texts. The view model trims and parses them and rejects an invalid
            // cost.
            OutlinedButton({ viewModel.saveDetails(reconCost.value, targetDate.value) }, enabled = !uiState.value.isSaving) { Text("Save changes") }

            Section("Notes")
            OutlinedTextField(noteText.value, remember { NoteTextUpdater(noteText) }, label = { Text("Add a note") }, modifier = Modifier.fillMaxWidth())
            // Enabled only when the text is non-blank and no send is in progress.
            Button(SendNoteAction(viewModel, noteText), enabled = noteText.value.isNotBlank() && !uiState.value.isSendingNote,
                colors = ButtonDefaults.buttonColors(containerColor = Accent)) { SendNoteButtonContent(uiState) }
            // Notes appear in the order the state holds them, each with its author and creation
            // time. A missing time shows as empty.
            if (uiState.value.notes.isEmpty()) Text("No notes yet", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            uiState.value.notes.forEach { n ->
                Column {
                    Text(n.note)
                    Text("${n.author} · ${n.createdAt ?: ""}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }

            Section("Status history")
            vehicle.history.orEmpty().forEach { h ->
                Column {
                    // An entry with no previous status reads "Set to" plus the new status.
                    // Otherwise it shows both, for example fromStatus "Intake" and toStatus
                    // "Detail" give "Intake → Detail".
                    Text(h.fromStatus?.let { "$it → ${h.toStatus}" } ?: "Set to ${h.toStatus}")
                    Text("${h.changedByName} · ${h.changedAt ?: ""}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }
        }
    }

    // The text field writes straight back into finalCost, so the captured cost is the current text
    // at each recomposition. Confirming parses it: "1500" sends 1500.0, while "" or "abc" sends
    // null.
    finalCost.value?.let { cost ->
        AlertDialog(
            onDismissRequest = { finalCost.value = null },
            title = { Text("Complete vehicle") },
            text = {
                OutlinedTextField(cost, { finalCost.value = it }, label = { Text("Final cost ($)") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
            },
            confirmButton = { TextButton({ finalCost.value = null; viewModel.completeVehicle(cost.toDoubleOrNull()) }) { Text("Mark complete") } },
            dismissButton = { TextButton({ finalCost.value = null }) { Text("Cancel") } }
        )
    }
    // Both choices close this dialog before launching. Camera first asks the view model for a
    // fresh file URI, which also records it for the result callback. Gallery accepts any image
    // type.
    if (showPhotoSourceDialog.value) {
        AlertDialog(
            onDismissRequest = { showPhotoSourceDialog.value = false },
            title = { Text("Add photo") },
            text = { Text("Take a picture or pick one from the gallery.") },
            confirmButton = { TextButton({ showPhotoSourceDialog.value = false; camera.launch(viewModel.newCameraUri()) }) { Text("Camera") } },
            dismissButton = { TextButton({ showPhotoSourceDialog.value = false; gallery.launch("image/*") }) { Text("Gallery") } }
        )
    }
    // Deletion waits for this confirmation. Dismissing the dialog or pressing Cancel just clears
    // the pending photo.
    photoToDelete.value?.let { photo ->
        AlertDialog(
            onDismissRequest = { photoToDelete.value = null },
            title = { Text("Delete photo?") },
            text = { Text("The photo is removed from this vehicle.") },
            confirmButton = { TextButton({ photoToDelete.value = null; viewModel.deletePhoto(photo) }) { Text("Delete", color = Danger) } },
            dismissButton = { TextButton({ photoToDelete.value = null }) { Text("Cancel") } }
        )
    }
    // A full-width dialog on black fits the whole image to the screen, with a close button in the
    // top-right corner.
    fullScreenPhoto.value?.let { photo ->
        Dialog({ fullScreenPhoto.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                RemoteImage(photo.url, "Full screen photo", Modifier.fillMaxSize(), ContentScale.Fit)
                IconButton({ fullScreenPhoto.value = null }, Modifier.align(Alignment.TopEnd)) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
            }
        }
    }
}

@Composable
private fun Section(title: String) {
    // Each section opens with a divider and a bold title.
    HorizontalDivider()
    Text(title, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

@Composable
internal fun VehicleDetailCardContent(
    uiState: State<VehicleDetailUiState>,
    showPhotoSourceDialog: MutableState<Boolean>,
    context: Context,
    fullScreenPhoto: MutableState<VehiclePhoto?>,
    photoToDelete: MutableState<VehiclePhoto?>
) {
    // Draws nothing until a vehicle is loaded.
    val v = uiState.value.vehicle ?: return
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // An empty description falls back to the stock number as the heading.
        Text(v.description.ifEmpty { v.stockNumber }, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A 10dp square with 5dp corners is a circle, coloured by statusColor for the status.
            Box(Modifier.size(10.dp).background(statusColor(v.status), RoundedCornerShape(5.dp)))
            Text(v.statusLabel, fontWeight = FontWeight.SemiBold)
            if (!v.isActive) Text("Inactive", color = Danger, fontWeight = FontWeight.SemiBold)
            if (v.isOverdue) Text("Overdue", color = Danger, fontWeight = FontWeight.SemiBold)
        }
        // Each pair renders as one label and value row, and empty values show "—". The cost gets
        // two decimals and a dollar sign, so 250 shows as "$250.00".
        listOf(
            "Stock #" to v.stockNumber, "Color" to v.color, "RO #" to v.roNumber, "Source" to v.source,
            "Recon cost" to String.format(Locale.US, "$%.2f", v.reconCost), "Target ready" to (v.targetReadyDate ?: "—"),
            "Days in recon" to v.daysInRecon.toString(), "Dealership" to v.dealershipName, "Added by" to v.addedByName
        ).forEach { (label, value) ->
            Row {
                Text("$label: ", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                Text(value.ifEmpty { "—" }, fontSize = 13.sp)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Shows used against allowed photos, for example "3/10". The limit is the default 10
            // until the photos load.
            Text("Photos (${uiState.value.photos.size}/${uiState.value.maxPhotos})", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (uiState.value.isUploading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            // Adding is blocked while an upload runs and once the count reaches the limit.
            TextButton({ showPhotoSourceDialog.value = true }, enabled = !uiState.value.isUploading && uiState.value.photos.size < uiState.value.maxPhotos) { Text("Add photo") }
        }
        PhotoRowContent(uiState, context, fullScreenPhoto, photoToDelete)
    }
}

@Composable
internal fun PhotoThumbnail(photo: VehiclePhoto, context: Context, onClick: () -> Unit, onDeleteClick: () -> Unit) {
    // A fixed 96dp square with end padding, so thumbnails in a row sit 8dp apart.
    Box(Modifier.padding(end = 8.dp).size(96.dp)) {
        RemoteImage(photo.thumbUrl, "Photo ${photo.id}", Modifier.fillMaxSize().clickable(onClick = onClick))
        // The delete button overlays the image's top-right corner and only calls back.
        // Confirmation is left to the caller.
        IconButton(onDeleteClick, Modifier.align(Alignment.TopEnd).size(28.dp)) { Icon(Icons.Default.Close, "Delete photo", tint = Color.White) }
    }
}

/**
 * One client is shared by every RemoteImage and created on first use.
 */
private val imageClient by lazy { OkHttpClient() }

/** Loads an image over HTTP; a grey box stands in until (or unless) it decodes. */
@Composable
private fun RemoteImage(url: String, description: String, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop) {
    // Starts as null and restarts the download whenever url changes.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        // The request runs on the IO dispatcher, and runCatching turns any network or decode
        // exception into null.
        value = withContext(Dispatchers.IO) {
            runCatching {
                // use closes the response. An empty body, or bytes that BitmapFactory cannot
                // decode, also give null.
                imageClient.newCall(Request.Builder().url(url).build()).execute().use { r ->
                    r.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
                }
            }.getOrNull()
        }
    }
    // Without a bitmap, the same modifier draws a rounded surfaceVariant box, so the layout keeps
    // its size.
    bitmap?.let { Image(it, description, modifier, contentScale = contentScale) }
        ?: Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)))
}

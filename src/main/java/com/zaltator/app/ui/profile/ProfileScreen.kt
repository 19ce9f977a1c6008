/*
 * Shows the signed-in user's profile from the view model's state and keeps the editable name,
 * phone and position as local Compose state that is seeded from the loaded user and handed, with
 * the view model, to the field and save handlers. While a load runs only a spinner shows, and
 * without a user only the success and error messages remain. Each preference switch calls
 * updatePreference with a key naming that preference and the new value. The password dialog sits
 * outside the Scaffold, opens through a shared boolean state and, on confirm, passes its three
 * strings to changePassword before closing itself.
 */
package com.zaltator.app.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.UserPreferences
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Success

/** The signed-in user's profile: details, editable name/phone/position, password change, notification preferences. */
@Composable
fun ProfileScreen(onBack: () -> Unit, viewModel: ProfileViewModel = hiltViewModel()) {
    // Every change to the view model's state recomposes the screen, and the delegate reads the
    // latest value each time.
    val s by viewModel.uiState.collectAsState()
    // These are local copies of the editable fields. They survive recomposition, and the save
    // action is handed these states rather than the loaded user.
    val editName = remember { mutableStateOf("") }
    val editPhone = remember { mutableStateOf("") }
    val editPosition = remember { mutableStateOf("") }
    // Shared with the password dialog: its Cancel button and the confirm callback below both set
    // it back to false.
    val showPasswordDialog = remember { mutableStateOf(false) }
    // The fields take the loaded values once per user, so later reloads keep what is being typed.
    LaunchedEffect(s.user?.id) {
        // A null phone or position becomes an empty field.
        s.user?.let { editName.value = it.fullName; editPhone.value = it.phone.orEmpty(); editPosition.value = it.position.orEmpty() }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Profile", fontWeight = FontWeight.ExtraBold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            actions = { IconButton(onClick = LoadProfileAction(viewModel)) { Icon(Icons.Default.Refresh, "Refresh") } }
        )
    }) { pad ->
        Box(Modifier.fillMaxSize().padding(pad)) {
            val user = s.user
            // Returning from the Box draws only the centred spinner while a load runs, and nothing
            // else in the box is composed.
            if (s.isLoading) { CircularProgressIndicator(Modifier.align(Alignment.Center), color = Accent); return@Box }
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The header and editable fields appear only once a user is loaded.
                if (user != null) {
                    Text(user.fullName, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                    Text(user.email, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        SuggestionChip(onClick = IgnoreRoleChipClick, label = { RoleLabel(user) })
                        SuggestionChip(onClick = IgnoreDealershipChipClick, label = { Text(user.dealershipName.orEmpty()) })
                    }
                    OutlinedTextField(editName.value, EditNameChange(viewModel, editName), Modifier.fillMaxWidth(), label = { Text("Full name") }, singleLine = true)
                    OutlinedTextField(
                        editPhone.value, EditPhoneChange(viewModel, editPhone), Modifier.fillMaxWidth(), label = { Text("Phone") }, singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                    OutlinedTextField(editPosition.value, EditPositionChange(viewModel, editPosition), Modifier.fillMaxWidth(), label = { Text("Position") }, singleLine = true)
                }
                // The messages sit above the early return, so an error still shows when no user
                // could be loaded.
                s.successMessage?.let { Text(it, color = Success, fontSize = 13.sp) }
                s.errorMessage?.let { Text(it, color = Danger, fontSize = 13.sp) }
                // Without a user there is nothing to save or configure, so the buttons and
                // preference switches are left out.
                if (user == null) return@Column
                // The button is disabled while isSaving is true, so it cannot be pressed again
                // during a save.
                Button(
                    onClick = SaveProfileAction(viewModel, editName, editPhone, editPosition), enabled = !s.isSaving,
                    modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = Accent)
                ) {
                    if (s.isSaving) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) else Text("Save")
                }
                OutlinedButton(onClick = ShowPasswordDialogAction(showPasswordDialog), modifier = Modifier.fillMaxWidth()) { Text("Change password") }
                Text("Notifications", fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                // A user with no stored preferences gets the defaults of UserPreferences(), so the
                // switches still render.
                val prefs = user.preferences ?: UserPreferences()
                // Each row sends its key and the new value. The switch itself shows only what the
                // user in the state holds, so it flips once the view model publishes an updated
                // user.
                PreferenceRow("Status changes", prefs.notifyStatusChange) { viewModel.updatePreference("notify_status_change", it) }
                PreferenceRow("Completed vehicles", prefs.notifyVehicleComplete) { viewModel.updatePreference("notify_vehicle_complete", it) }
                PreferenceRow("Notes on vehicles", prefs.notifyNotes) { viewModel.updatePreference("notify_notes", it) }
            }
        }
    }

    // The dialog is composed only while the flag is true, so its remembered fields start empty on
    // each opening. Confirm calls changePassword with all three strings, including the
    // confirmation, and then closes the dialog whatever the outcome.
    if (showPasswordDialog.value) PasswordDialog(showPasswordDialog) { current, newPw, confirm ->
        viewModel.changePassword(current, newPw, confirm)
        showPasswordDialog.value = false
    }
}

@Composable
private fun PreferenceRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is the toggle target and carries switch semantics, so tapping the label works
    // too and accessibility services hear one switch.
    Row(Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // A null callback makes the Switch display-only. Clicks go to the row's toggleable, so one
        // tap is not handled twice.
        Switch(checked, onCheckedChange = null)
    }
}

@Composable
private fun PasswordDialog(show: MutableState<Boolean>, onConfirm: (String, String, String) -> Unit) {
    // These are remembered inside the dialog, so they reset whenever the dialog leaves the
    // composition.
    val current = remember { mutableStateOf("") }
    val newPw = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    // One builder serves the three masked, single-line password fields. Each call gets its own
    // state, change handler and label.
    val field: @Composable (MutableState<String>, (String) -> Unit, String) -> Unit = { state, onChange, label ->
        OutlinedTextField(state.value, onChange, label = { Text(label) }, singleLine = true, visualTransformation = PasswordVisualTransformation())
    }
    // Only the buttons close the dialog, so a stray tap outside keeps what was typed.
    AlertDialog(
        onDismissRequest = IgnorePasswordDialogDismiss,
        title = { Text("Change password") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                field(current, ChangePasswordCurrentChange(current), "Current password")
                field(newPw, ChangePasswordNewChange(newPw), "New password")
                field(confirm, ChangePasswordConfirmChange(confirm), "Confirm new password")
            }
        },
        confirmButton = { TextButton(onClick = ChangePasswordConfirmAction(onConfirm, current, newPw, confirm)) { Text("Change") } },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text("Cancel") } }
    )
}

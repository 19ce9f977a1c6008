/*
 * Collects an email and a password, hands them to LoginViewModel.login, and calls onLoggedIn once
 * the view model's state reports success. The field text lives in this composable, while the
 * loading, error and logged-in flags come from the view model's state flow. Typing in either field
 * clears the shown error. While a login is loading, both fields and the button are disabled and
 * the button shows a spinner instead of its label.
 */
package com.zaltator.app.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.R
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger

@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the text of both fields across configuration changes and process
    // restore.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // Keyed on isLoggedIn, so the effect reruns when the flag flips. If the flag is already true
    // when the screen enters composition, onLoggedIn fires at once.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) onLoggedIn()
    }

    Surface(color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, color = Accent)
            Text("Sign in to continue", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Each keystroke also calls clearError, so an old failure message disappears as soon
            // as the user edits a field. The password field below does the same.
            OutlinedTextField(
                email, { email = it; viewModel.clearError() },
                label = { Text("Email") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth(), enabled = !uiState.isLoading, singleLine = true
            )
            OutlinedTextField(
                password, { password = it; viewModel.clearError() },
                label = { Text("Password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth(), enabled = !uiState.isLoading, singleLine = true
            )
            // Shown only while error is non-null. The message comes straight from the view model.
            uiState.error?.let { Text(it, color = Danger, fontSize = 13.sp) }
            Button(
                onClick = { viewModel.login(email.trim(), password) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !uiState.isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
                shape = RoundedCornerShape(10.dp)
            ) {
                // While loading, a 20dp spinner takes the place of the label. The button keeps its
                // fixed 50dp height either way.
                if (uiState.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
                else Text("Sign In", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

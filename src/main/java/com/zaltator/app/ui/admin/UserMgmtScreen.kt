package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.ManagedUser
import com.zaltator.app.data.model.PendingUser
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Info
import com.zaltator.app.ui.Success

@Composable
fun UserMgmtScreen(onBack: () -> Unit, viewModel: UserMgmtViewModel = hiltViewModel()) {
    val s by viewModel.uiState.collectAsState()
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("👥 Users", fontWeight = FontWeight.ExtraBold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } })
    }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            Row(Modifier.fillMaxWidth().toggleable(s.showPending, onValueChange = { viewModel.toggleShowPending() }).padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text("Pending approval (${s.pendingUsers.size})", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Switch(checked = s.showPending, onCheckedChange = null)
            }
            s.message?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = Success, fontSize = 13.sp) }
            s.error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = Danger, fontSize = 13.sp) }
            when {
                s.isLoading && s.users.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = Accent) }
                s.showPending && s.pendingUsers.isEmpty() -> EmptyState("No pending users")
                !s.showPending && s.users.isEmpty() -> EmptyState("No users")
                else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (s.showPending) items(s.pendingUsers, key = { it.id }) { u ->
                        PendingUserCard(u, { viewModel.approveUser(u.id) }, { viewModel.denyUser(u.id) })
                    } else items(s.users, key = { it.id }) { u ->
                        ManagedUserCard(u, { viewModel.changeRole(u.id, it) }, { viewModel.toggleUser(u.id) })
                    }
                }
            }
        }
    }
}

@Composable
private fun ManagedUserCard(user: ManagedUser, onRoleChange: (String) -> Unit, onToggle: () -> Unit) {
    val roleExpanded = remember(user.id) { mutableStateOf(false) }
    val roleColor = when (user.role) { "admin" -> Danger; "level2" -> Accent; else -> Info }
    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(user.fullName, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                Text(user.email, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(listOf(user.position, user.dealershipName).filter { it.isNotEmpty() }.joinToString(" • "),
                    fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The pieces are called, not passed as content: the Compose compiler gives such classes no FunctionN bridge.
            ExposedDropdownMenuBox(roleExpanded.value, ManagedUserCardRoleExpandedChange(roleExpanded)) {
                ManagedUserCardRoleBox(user, roleColor, roleExpanded, onRoleChange)(this)
            }
            IconButton(onClick = onToggle) { ManagedUserStatusIcon(user)() }
        }
    }
}

@Composable
private fun PendingUserCard(user: PendingUser, onApprove: () -> Unit, onDeny: () -> Unit) {
    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            Text(user.fullName, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Text(user.email, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(listOf(user.position, user.dealershipName).filter { !it.isNullOrEmpty() }.joinToString(" • "),
                fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Row(Modifier.padding(top = 8.dp)) {
                Button(onClick = onApprove, colors = ButtonDefaults.buttonColors(containerColor = Success)) { Text("Approve") }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = onDeny) { Text("Deny", color = Danger) }
            }
        }
    }
}

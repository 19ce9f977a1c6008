/*
 * Draws the home screen from DashboardViewModel's state: a top bar of navigation actions with
 * unread badges, an add button, and either a spinner or a list whose items come from
 * DashboardLazyColumnContent. Navigation leaves this screen only through the callbacks passed in.
 * The screen reads state from the view model and hands it, with the dropdown flag, to the list
 * builder. A saved flag and a LaunchedEffect work together so the view model's own first load is
 * not repeated, while a return to this screen reloads.
 */
package com.zaltator.app.ui.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger

/**
 * The home screen: a bar with the ways to the other screens (the admin ones only for admins) and
 * the unread counts, and the list built by DashboardLazyColumnContent.
 */
@Composable
fun DashboardScreen(
    isAdmin: Boolean,
    unreadMessages: Int,
    unreadNotifications: Int,
    onVehicleClick: (Int) -> Unit,
    onAddVehicle: () -> Unit,
    onMessages: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
    onReports: () -> Unit,
    onUsers: () -> Unit,
    onActivity: () -> Unit,
    onLogout: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    // Kept as a State object rather than read through by, because DashboardLazyColumnContent takes
    // the State itself. The reads of .value below still make this scope recompose when the state
    // changes.
    val uiState = viewModel.uiState.collectAsState()
    // Held here and passed to the list builder, so the expanded flag outlives recompositions of
    // the list. It uses remember, not rememberSaveable, so it returns to false whenever the
    // composition is recreated.
    val dealerDropdownExpanded = remember { mutableStateOf(false) }
    // Visibility of the overflow menu. Every entry's onClick sets it back to false before running
    // its action, so the menu closes on any choice.
    var menuOpen by remember { mutableStateOf(false) }
    // The view model loads when created; coming back from another screen reloads, so changes made there show.
    var shownBefore by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the screen enters composition. On the first entry
    // shownBefore is false: it is set to true and no refresh happens. After the user comes back
    // from another destination, the saved true makes this call refresh().
    LaunchedEffect(Unit) { if (shownBefore) viewModel.refresh() else shownBefore = true }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Dashboard", fontWeight = FontWeight.ExtraBold) },
                actions = {
                    CountIcon(Icons.Default.Email, "Messages", unreadMessages, onMessages)
                    CountIcon(Icons.Default.Notifications, "Notifications", unreadNotifications, onNotifications)
                    IconButton(onClick = onProfile) { Icon(Icons.Default.Person, "Profile") }
                    Box {
                        // The enclosing Box anchors the DropdownMenu to this button, so the menu
                        // opens beside it.
                        IconButton(onClick = { menuOpen = true }) { Icon(Icons.Default.MoreVert, "More") }
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // A local composable lambda, so each admin entry shares the same
                            // close-then-act click rule.
                            val item: @Composable (String, () -> Unit) -> Unit = { label, action ->
                                DropdownMenuItem(text = { Text(label) }, onClick = { menuOpen = false; action() })
                            }
                            // Admins get three extra entries. Log out appears for every user and
                            // has a leading icon, so it is written out in full instead of going
                            // through item.
                            if (isAdmin) {
                                item("Reports", onReports)
                                item("Users", onUsers)
                                item("Activity log", onActivity)
                            }
                            DropdownMenuItem(
                                text = { Text("Log out") },
                                leadingIcon = { Icon(Icons.AutoMirrored.Filled.Logout, null) },
                                onClick = { menuOpen = false; onLogout() }
                            )
                        }
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddVehicle, containerColor = Accent) { Icon(Icons.Default.Add, "Add vehicle") }
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // While isLoading is true, the spinner replaces the list entirely rather than sitting
            // on top of it.
            when {
                uiState.value.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = Accent)
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                    content = DashboardLazyColumnContent(uiState, dealerDropdownExpanded, viewModel, onVehicleClick)
                )
            }
            // Drawn after the when, so the error text overlays the spinner or the list at the
            // bottom. It shows whenever error is non-null, loading or not.
            uiState.value.error?.let {
                Text(it, color = Danger, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp))
            }
        }
    }
}

/**
 * An icon button with a red badge. The badge holds count only when count is positive, so 0 or less
 * shows the bare icon. The label also serves as the icon's content description.
 */
@Composable
private fun CountIcon(icon: ImageVector, label: String, count: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        BadgedBox(badge = {
            if (count > 0) Badge(containerColor = Danger) { Text(count.toString(), color = MaterialTheme.colorScheme.onError) }
        }) { Icon(icon, label) }
    }
}

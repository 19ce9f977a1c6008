/*
 * Renders NotificationsViewModel's state as a paged list: a header with the unread count, one card
 * per notification and, while more pages remain, a footer whose appearance triggers loadMore.
 * Tapping a card calls markRead. The toolbar action calls markAllRead and is enabled only while
 * the unread count is positive. The loading and empty states replace the list, and any error text
 * overlays the bottom.
 */
package com.zaltator.app.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.Notification
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger

/** The signed-in user's notifications; tapping one marks it read; more load at the end of the list. */
@Composable
fun NotificationsScreen(onBack: () -> Unit, viewModel: NotificationsViewModel = hiltViewModel()) {
    val s by viewModel.uiState.collectAsState()
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Notifications", fontWeight = FontWeight.ExtraBold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            actions = { TextButton(onClick = viewModel::markAllRead, enabled = s.unreadCount > 0) { Text("Mark all read") } }
        )
    }) { pad ->
        Box(Modifier.fillMaxSize().padding(pad)) {
            when {
                s.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = Accent)
                s.notifications.isEmpty() -> Text("No notifications", Modifier.align(Alignment.Center))
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The header reads unreadCount, which the view model fetches separately from
                    // the list pages. It can therefore count notifications that are not loaded
                    // yet.
                    item { Text("${s.unreadCount} unread", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp) }
                    // Keyed by id. Tapping a card that is already read does nothing, because
                    // markRead returns early for read items.
                    items(s.notifications, key = { it.id }) { n -> NotificationCard(n) { viewModel.markRead(n) } }
                    // The footer is composed only when the list reaches it, so composing it is
                    // what triggers loading the next page.
                    if (s.hasMore) item {
                        // Keyed on the list size. After a page is appended, if hasMore is still
                        // true and the footer is still on screen, the new key fires loadMore
                        // again. The view model's isLoadingMore guard drops any repeat calls.
                        LaunchedEffect(s.notifications.size) { viewModel.loadMore() }
                        Box(Modifier.fillMaxWidth(), Alignment.Center) { CircularProgressIndicator(Modifier.size(24.dp), color = Accent) }
                    }
                }
            }
            // Overlays the bottom of the list or state text whenever error is non-null.
            s.error?.let { Text(it, color = Danger, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)) }
        }
    }
}

/**
 * Unread cards get a surfaceVariant background, a bold title and a 10dp accent dot. Read cards use
 * the surface colour and a normal-weight title.
 */
@Composable
private fun NotificationCard(n: Notification, onClick: () -> Unit) {
    Card(
        Modifier.fillMaxWidth().clickable(onClick = onClick), shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(if (n.isRead) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f)) {
                Text(n.title, fontWeight = if (n.isRead) FontWeight.Normal else FontWeight.Bold)
                Text(n.message, fontSize = 13.sp)
                n.createdAt?.let { Text(it, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            // The dot carries the content description "Unread", so screen readers report what the
            // colour alone shows.
            if (!n.isRead) Box(Modifier.padding(start = 8.dp).size(10.dp).background(Accent, CircleShape).semantics { contentDescription = "Unread" })
        }
    }
}

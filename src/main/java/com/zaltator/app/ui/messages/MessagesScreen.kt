/*
 * Shows one of two views on the same screen, chosen by whether the view model's state has a
 * selected contact: the contact list, or a conversation with that contact. Tapping a row calls
 * selectContact. While a conversation is open, both the back arrow and the system back button call
 * clearConversation, so back returns to the list instead of leaving the screen. Only with no
 * contact selected does the arrow call onBack. Sending passes trimmed text to sendMessage, and the
 * conversation scrolls to the last message whenever the message count changes.
 */
package com.zaltator.app.ui.messages

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.Contact
import com.zaltator.app.data.model.Message
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger

/** The contacts; choosing one opens the conversation, whose back returns to the contacts. */
@Composable
fun MessagesScreen(onBack: () -> Unit, viewModel: MessagesViewModel = hiltViewModel()) {
    val s by viewModel.uiState.collectAsState()
    val contact = s.selectedContact
    // Enabled only while a conversation is open. With no contact selected, system back falls
    // through to the outer handler.
    BackHandler(enabled = contact != null) { viewModel.clearConversation() }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(contact?.fullName ?: "Messages", fontWeight = FontWeight.ExtraBold) },
            navigationIcon = {
                IconButton(onClick = { if (contact != null) viewModel.clearConversation() else onBack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                }
            }
        )
    }) { pad ->
        Box(Modifier.fillMaxSize().padding(pad)) {
            // The branch order matters: an open conversation wins over the loading and empty
            // states, so a contact-list reload does not hide a conversation in progress.
            when {
                contact != null -> Conversation(contact, s.messages, s.isSending, viewModel::sendMessage)
                s.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = Accent)
                s.contacts.isEmpty() -> Text("No contacts", Modifier.align(Alignment.Center))
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Keyed by userId, so rows keep their identity when the list reloads.
                    // LazyColumn throws if two contacts share a userId.
                    items(s.contacts, key = { it.userId }) { c ->
                        ContactRow(c) { viewModel.selectContact(c) }
                        HorizontalDivider()
                    }
                }
            }
            // Overlays the bottom of whichever view is showing, whenever error is non-null.
            s.error?.let { Text(it, color = Danger, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)) }
        }
    }
}

/**
 * Shows the name and position, plus a one-line preview cut with an ellipsis when lastMessage is
 * present. The unread badge appears only when unreadCount is above 0.
 */
@Composable
private fun ContactRow(c: Contact, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(c.fullName, fontWeight = FontWeight.Bold)
            Text(c.position, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            c.lastMessage?.let { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 13.sp) }
        }
        if (c.unreadCount > 0) Badge(containerColor = Danger) { Text(c.unreadCount.toString(), color = MaterialTheme.colorScheme.onError) }
    }
}

/** The messages, oldest first (the view model reverses the newest-first page), and the send row. */
@Composable
private fun Conversation(contact: Contact, messages: List<Message>, isSending: Boolean, onSend: (String) -> Unit) {
    // The draft is held with remember inside Conversation, not saved, so it is lost when the
    // conversation closes or the composition is recreated.
    var text by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // Keyed on the list size. When a message arrives and the count goes from 5 to 6, the list
    // jumps to index 5, the last one. A change that keeps the count does not scroll. An empty list
    // is skipped, since index -1 is not valid.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.scrollToItem(messages.size - 1) }
    Column(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), listState, PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A message counts as theirs when its sender is the open contact. Theirs align to the
            // start on surfaceVariant; every other message aligns to the end on the accent colour.
            items(messages, key = { it.id }) { m ->
                val theirs = m.senderId == contact.userId
                Box(Modifier.fillMaxWidth(), contentAlignment = if (theirs) Alignment.CenterStart else Alignment.CenterEnd) {
                    // Bubbles are capped at 280dp wide, so long text wraps inside them.
                    Column(
                        Modifier.widthIn(max = 280.dp)
                            .background(if (theirs) MaterialTheme.colorScheme.surfaceVariant else Accent, RoundedCornerShape(12.dp))
                            .padding(10.dp)
                    ) {
                        Text(m.message, color = if (theirs) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onPrimary)
                        // The timestamp is shown as the raw string from the model, and only when
                        // it is not null.
                        m.createdAt?.let { Text(it, fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(text, { text = it }, Modifier.weight(1f), label = { Text("Message") }, maxLines = 4)
            // Sends the trimmed text and clears the field at once, without waiting for the send
            // result. The button is disabled while a send is in flight or the text is blank, so
            // input made only of whitespace cannot be sent.
            IconButton(onClick = { onSend(text.trim()); text = "" }, enabled = !isSending && text.isNotBlank()) {
                // The tint repeats the enabled condition, so the icon looks inactive in exactly
                // the cases where it is disabled.
                Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = if (!isSending && text.isNotBlank()) Accent else MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

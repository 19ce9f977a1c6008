/*
 * Holds the messages screen state: the contact list, the chosen contact's conversation, and the
 * loading, sending and error flags.
 */
package com.zaltator.app.ui.messages

import com.zaltator.app.data.model.Contact
import com.zaltator.app.data.model.Message

data class MessagesUiState(
    val isLoading: Boolean = true,
    val contacts: List<Contact> = emptyList(),
    val selectedContact: Contact? = null,
    val messages: List<Message> = emptyList(),
    val isSending: Boolean = false,
    val error: String? = null
)

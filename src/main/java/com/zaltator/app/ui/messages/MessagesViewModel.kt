/*
 * Loads contacts on creation. Once a contact is selected, it loads that conversation and polls it
 * every 5 seconds until the selection or the view model is cleared. All results go into one
 * MessagesUiState StateFlow through copy, and the shared pollingActive flag steers the polling
 * loop: selectContact sets it, and clearConversation and onCleared reset it.
 */
package com.zaltator.app.ui.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.model.Contact
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MessagesViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MessagesUiState())
    val uiState: StateFlow<MessagesUiState> = _uiState

    /**
     * The polling loop reads this before and after each wait, so setting it false ends the loop
     * after its current delay rather than at once.
     */
    private var pollingActive = false
    private var pollingJob: Job? = null

    init { loadContacts() }

    fun loadContacts() {
        viewModelScope.launch {
            // The spinner shows only when no contacts are loaded yet, so a refresh after
            // clearConversation keeps the existing list visible without a loading state.
            _uiState.value = _uiState.value.copy(isLoading = _uiState.value.contacts.isEmpty())
            when (val r = repository.getContacts()) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    isLoading = false, contacts = r.data
                )
                is Result.Error -> _uiState.value = _uiState.value.copy(
                    isLoading = false, error = r.message
                )
            }
        }
    }

    fun selectContact(contact: Contact) {
        // Emptying messages first keeps the previous contact's conversation from showing while the
        // new one loads.
        _uiState.value = _uiState.value.copy(selectedContact = contact, messages = emptyList())
        loadConversation(contact.userId)
        startPolling(contact.userId)
    }

    fun clearConversation() {
        pollingActive = false
        _uiState.value = _uiState.value.copy(selectedContact = null, messages = emptyList())
        loadContacts()
    }

    private fun loadConversation(userId: Int) {
        viewModelScope.launch {
            // On success, items are stored in the reverse of the order the repository returns
            // them. An error leaves messages unchanged, so a failed poll does not blank the
            // screen.
            when (val r = repository.getConversation(userId)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    messages = r.data.items.reversed()
                )
                is Result.Error -> { /* keep existing messages */ }
            }
        }
    }

    private fun startPolling(userId: Int) {
        pollingActive = true
        // Stop a loop still running for a previously selected contact
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (pollingActive) {
                delay(5_000) // Poll every 5 seconds
                // The flag is checked again because clearConversation may have reset it during the
                // wait.
                if (pollingActive) loadConversation(userId)
            }
        }
    }

    fun sendMessage(text: String) {
        // With no selected contact, nothing is sent and isSending is left untouched.
        val contact = _uiState.value.selectedContact ?: return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSending = true)
            // Both outcomes reset isSending, so a failure does not leave it true; a failure shows its message.
            when (val r = repository.sendMessage(contact.userId, text)) {
                is Result.Success -> {
                    _uiState.value = _uiState.value.copy(isSending = false, error = null)
                    loadConversation(contact.userId) // reload to show new message
                }
                is Result.Error -> _uiState.value = _uiState.value.copy(isSending = false, error = r.message)
            }
        }
    }

    override fun onCleared() {
        pollingActive = false
        super.onCleared()
    }
}

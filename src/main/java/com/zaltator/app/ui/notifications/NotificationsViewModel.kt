/*
 * Holds the notification list state: it loads page one at creation, loads further pages on demand,
 * and updates read flags locally after the server calls succeed. Every change replaces the whole
 * state through copy on a single MutableStateFlow. The unread count comes from its own request,
 * made on load and after each single mark-read.
 */
package com.zaltator.app.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.model.Notification
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val repository: VRTRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState

    init { load() }

    /** The first page afresh, and the unread count. */
    fun load() {
        viewModelScope.launch {
            // Shows the spinner only when the list is empty, so a reload keeps the existing items
            // visible.
            _uiState.value = _uiState.value.copy(isLoading = _uiState.value.notifications.isEmpty(), error = null)
            when (val r = repository.getNotifications(page = 1)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    isLoading = false, notifications = r.data.items, page = 1, hasMore = r.data.page < r.data.pages
                )
                is Result.Error -> _uiState.value = _uiState.value.copy(isLoading = false, error = r.message)
            }
        }
        // Runs alongside the page request rather than after it. A failed count fetch leaves the
        // previous count in place.
        loadUnreadCount()
    }

    fun loadMore() {
        val s = _uiState.value
        // Returns early when there are no more pages or a fetch is already running, so repeated
        // footer triggers cost a single request.
        if (!s.hasMore || s.isLoadingMore) return
        // Set before launching, so a second call in the same frame already sees the flag.
        _uiState.value = s.copy(isLoadingMore = true)
        viewModelScope.launch {
            // Uses the page captured before the launch, so with page 2 loaded this asks for page
            // 3. On success, page becomes the page the server reports. On error, hasMore is set to
            // false, which removes the footer and stops further loads until load() runs again.
            when (val r = repository.getNotifications(page = s.page + 1)) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    isLoadingMore = false, notifications = _uiState.value.notifications + r.data.items,
                    page = r.data.page, hasMore = r.data.page < r.data.pages
                )
                is Result.Error -> _uiState.value = _uiState.value.copy(isLoadingMore = false, hasMore = false, error = r.message)
            }
        }
    }

    fun markRead(notification: Notification) {
        // An item that is already read sends no request.
        if (notification.isRead) return
        viewModelScope.launch {
            when (val r = repository.markNotificationRead(notification.id)) {
                is Result.Success -> {
                    // Only the item with the matching id flips to read. The unread count is
                    // fetched again rather than decremented.
                    _uiState.value = _uiState.value.copy(notifications = _uiState.value.notifications.map {
                        if (it.id == notification.id) it.copy(isRead = true) else it
                    })
                    loadUnreadCount()
                }
                is Result.Error -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            // On success, every loaded item is marked read and the count is set to 0 locally, with
            // no refetch.
            when (val r = repository.markAllNotificationsRead()) {
                is Result.Success -> _uiState.value = _uiState.value.copy(
                    notifications = _uiState.value.notifications.map { it.copy(isRead = true) }, unreadCount = 0
                )
                is Result.Error -> _uiState.value = _uiState.value.copy(error = r.message)
            }
        }
    }

    private fun loadUnreadCount() {
        viewModelScope.launch {
            (repository.getUnreadNotificationCount() as? Result.Success)?.let { _uiState.value = _uiState.value.copy(unreadCount = it.data.count) }
        }
    }
}

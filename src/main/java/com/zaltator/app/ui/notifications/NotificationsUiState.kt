/*
 * The view model replaces this immutable snapshot through copy. page is the last page loaded,
 * starting at 1, and isLoading starts true.
 */
package com.zaltator.app.ui.notifications

import com.zaltator.app.data.model.Notification

data class NotificationsUiState(
    val isLoading: Boolean = true,
    val notifications: List<Notification> = emptyList(),
    val unreadCount: Int = 0,
    val page: Int = 1,
    val hasMore: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null
)

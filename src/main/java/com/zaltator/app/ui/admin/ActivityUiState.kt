/*
 * Snapshot of the activity log screen: loaded entries, server total, last fetched page, filter and
 * error.
 */
package com.zaltator.app.ui.admin

import com.zaltator.app.data.model.ActivityEntry

data class ActivityUiState(
    val isLoading: Boolean = true,
    val entries: List<ActivityEntry> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val category: String? = null,
    val error: String? = null
)

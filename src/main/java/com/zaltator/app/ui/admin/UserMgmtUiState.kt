/*
 * Immutable state for the user-administration screen, which starts in loading mode with empty
 * active and pending lists and no message or error.
 */
package com.zaltator.app.ui.admin

import com.zaltator.app.data.model.ManagedUser
import com.zaltator.app.data.model.PendingUser

data class UserMgmtUiState(
    val isLoading: Boolean = true,
    val users: List<ManagedUser> = emptyList(),
    val pendingUsers: List<PendingUser> = emptyList(),
    val showPending: Boolean = false,
    val message: String? = null,
    val error: String? = null
)

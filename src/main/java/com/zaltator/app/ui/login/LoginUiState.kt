/*
 * Snapshot of login screen state: loading, error message and logged-in flags.
 */
package com.zaltator.app.ui.login

data class LoginUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false
)

package com.zaltator.app.data.model

/** Request body for auth.php?action=login. */
data class LoginRequest(
    val email: String,
    val password: String
)

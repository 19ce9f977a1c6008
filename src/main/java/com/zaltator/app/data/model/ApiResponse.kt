package com.zaltator.app.data.model

/** Standard API response wrapper. */
data class ApiResponse<T>(
    val success: Boolean,
    val data:    T? = null,
    val message: String? = null,
    val errors:  Map<String, String>? = null
)

/*
 * Represents an outcome as either typed data or an error with optional keyed messages.
 */
package com.zaltator.app.data.repository

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val message: String, val errors: Map<String, String>? = null) : Result<Nothing>()
}

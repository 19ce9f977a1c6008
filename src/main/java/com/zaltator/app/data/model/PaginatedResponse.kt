/*
 * Wraps one page of items of any type with paging counts.
 */
package com.zaltator.app.data.model

data class PaginatedResponse<T>(
    val items: List<T>,
    val total: Int,
    val page: Int,
    val pages: Int,
    val limit: Int
)

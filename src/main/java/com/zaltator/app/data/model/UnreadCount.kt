package com.zaltator.app.data.model

/** The number of unread messages or notifications. */
data class UnreadCount(
    val count: Int = 0
)

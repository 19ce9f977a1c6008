package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** User contact with latest message info. */
data class Contact(
    @SerializedName("user_id")       val userId: Int,
    @SerializedName("full_name")     val fullName: String,
    val position: String = "",
    val email: String    = "",
    @SerializedName("last_message")      val lastMessage: String?  = null,
    @SerializedName("last_message_at")   val lastMessageAt: String? = null,
    @SerializedName("unread_count")      val unreadCount: Int = 0
)

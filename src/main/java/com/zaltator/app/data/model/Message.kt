package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** One message of a conversation between two users. */
data class Message(
    val id: Int,
    @SerializedName("sender_id") val senderId: Int,
    @SerializedName("recipient_id") val recipientId: Int,
    @SerializedName("sender_name") val senderName: String = "",
    val message: String,
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)

package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** Request body for sending a message to recipient_id. */
data class SendMessageRequest(
    @SerializedName("recipient_id") val recipientId: Int,
    val message: String
)

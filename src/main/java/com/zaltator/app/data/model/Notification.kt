/*
 * Carries one notification with its type, title, message and optional link and vehicle; isRead
 * defaults to false.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class Notification(
    val id: Int,
    val type: String,
    val title: String,
    val message: String,
    val link: String? = null,
    @SerializedName("vehicle_id") val vehicleId: Int? = null,
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)

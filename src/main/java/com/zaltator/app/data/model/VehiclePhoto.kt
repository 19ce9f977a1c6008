/*
 * Describes one uploaded photo of a vehicle, where vehicleId holds the id of the owning Vehicle
 * and SerializedName maps the snake_case JSON keys.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class VehiclePhoto(
    val id: Int,
    @SerializedName("vehicle_id") val vehicleId: Int,
    val url: String,
    @SerializedName("thumb_url") val thumbUrl: String,
    @SerializedName("original_name") val originalName: String = "",
    @SerializedName("file_size") val fileSize: Int = 0,
    @SerializedName("mime_type") val mimeType: String = "",
    val caption: String = "",
    @SerializedName("sort_order") val sortOrder: Int = 0,
    @SerializedName("uploaded_by") val uploadedBy: Int = 0,
    @SerializedName("uploaded_by_name") val uploadedByName: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
)

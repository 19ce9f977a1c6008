/*
 * Holds one note's text, author and optional vehicle and creation time, with snake_case JSON keys
 * mapped by Gson.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class Note(
    val id: Int? = null,
    val note: String = "",
    val author: String = "",
    @SerializedName("author_id") val authorId: Int = 0,
    @SerializedName("vehicle_id") val vehicleId: Int? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

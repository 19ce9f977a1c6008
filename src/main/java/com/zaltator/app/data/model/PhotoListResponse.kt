/*
 * Lists photos with their count and an allowed maximum defaulting to 10.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class PhotoListResponse(
    val photos: List<VehiclePhoto> = emptyList(),
    val count: Int = 0,
    @SerializedName("max_allowed") val maxAllowed: Int = 10
)

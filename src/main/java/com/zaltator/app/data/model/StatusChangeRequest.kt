package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** Request body for moving a vehicle to another status of its dealership. */
data class StatusChangeRequest(
    @SerializedName("vehicle_id") val vehicleId: Int,
    @SerializedName("status_id") val statusId: Int
)

/*
 * Carries a note for one vehicle, sent with the key vehicle_id.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class AddNoteRequest(
    @SerializedName("vehicle_id") val vehicleId: Int,
    val note: String
)

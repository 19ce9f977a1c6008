/*
 * Requests completion for one vehicle, with an optional finalCost that defaults to null.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class CompleteRequest(
    @SerializedName("vehicle_id")  val vehicleId: Int,
    @SerializedName("final_cost")  val finalCost: Double? = null
)

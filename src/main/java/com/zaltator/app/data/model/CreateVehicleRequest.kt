/*
 * Carries the fields for creating a vehicle, which Gson writes out under snake_case names.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only stockNumber must be given; status and dealershipId default to null rather than to a value.
 */
data class CreateVehicleRequest(
    @SerializedName("stock_number") val stockNumber: String,
    val description: String = "",
    val color: String = "",
    @SerializedName("ro_number") val roNumber: String = "",
    val status: Int? = null,
    val source: String = "",
    @SerializedName("recon_cost") val reconCost: Double = 0.0,
    @SerializedName("target_ready_date") val targetReadyDate: String? = null,
    @SerializedName("dealership_id") val dealershipId: Int? = null
)

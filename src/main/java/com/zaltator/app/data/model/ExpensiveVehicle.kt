package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** An active vehicle among those holding the most reconditioning cost. */
data class ExpensiveVehicle(
    @SerializedName("vehicle_id") val vehicleId: Int = 0,
    @SerializedName("vin_last6") val vinLast6: String = "",
    @SerializedName("days_on_lot") val daysOnLot: Int = 0,
    val cost: Double = 0.0
)

package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** A single activity log record. */
data class ActivityEntry(
    val id: Int,
    val action: String,
    @SerializedName("user_name")        val userName: String = "System",
    @SerializedName("user_id")          val userId: Int? = null,
    @SerializedName("dealership_name")  val dealershipName: String = "",
    val detail: String = "",
    @SerializedName("ip_address")       val ipAddress: String = "",
    @SerializedName("vehicle_id")       val vehicleId: Int? = null,
    @SerializedName("created_at")       val createdAt: String? = null
)

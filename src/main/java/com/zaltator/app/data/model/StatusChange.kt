package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** One row of a vehicle's status history. */
data class StatusChange(
    val id: Int = 0,
    @SerializedName("from_status") val fromStatus: String? = null,
    @SerializedName("to_status") val toStatus: String = "",
    @SerializedName("changed_by_name") val changedByName: String = "",
    @SerializedName("changed_at") val changedAt: String? = null
)

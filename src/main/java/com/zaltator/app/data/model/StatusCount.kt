package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** The number of active vehicles in one status, for the dashboard breakdown. */
data class StatusCount(
    @SerializedName("status_id") val statusId: Int = 0,
    val label: String = "",
    val color: String = "gray",
    val count: Int = 0
)

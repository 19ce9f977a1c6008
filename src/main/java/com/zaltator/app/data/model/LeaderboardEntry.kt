package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** A user ranked by the vehicles they completed in the period. */
data class LeaderboardEntry(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("full_name") val fullName: String = "",
    val completions: Int = 0,
    @SerializedName("avg_days") val avgDays: Double = 0.0
)

/*
 * Describes one status with its count, its average, minimum and maximum days, and a bottleneck
 * flag.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * avgDays holds fractional days, while minDays and maxDays are whole numbers.
 */
data class BottleneckEntry(
    val status: String,
    val color: String = "gray",
    val count: Int = 0,
    @SerializedName("avg_days") val avgDays: Double = 0.0,
    val emoji: String = "",
    @SerializedName("min_days") val minDays: Int = 0,
    @SerializedName("max_days") val maxDays: Int = 0,
    @SerializedName("is_bottleneck") val isBottleneck: Boolean = false
)

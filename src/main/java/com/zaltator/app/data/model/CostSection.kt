/*
 * Holds a count with total and average cost, decoded from snake_case JSON keys.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class CostSection(
    val count: Int = 0,
    @SerializedName("total_cost") val totalCost: Double = 0.0,
    @SerializedName("avg_cost") val avgCost: Double = 0.0
)

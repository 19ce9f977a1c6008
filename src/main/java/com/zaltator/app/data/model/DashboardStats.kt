/*
 * Holds summary figures decoded from JSON, plus per-status counts in byStatus.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-argument constructor, so Gson leaves zero or
 * empty values for keys the JSON omits.
 */
data class DashboardStats(
    @SerializedName("total_active") val totalActive: Int = 0,
    @SerializedName("avg_days_in_recon") val avgDaysInRecon: Double = 0.0,
    @SerializedName("total_active_cost") val totalActiveCost: Double = 0.0,
    @SerializedName("avg_cost_per_unit") val avgCostPerUnit: Double = 0.0,
    @SerializedName("completed_30d") val completed30d: Int = 0,
    @SerializedName("avg_completion_days") val avgCompletionDays: Double = 0.0,
    @SerializedName("overdue_targets") val overdueTargets: Int = 0,
    @SerializedName("by_status") val byStatus: List<StatusCount> = emptyList()
)

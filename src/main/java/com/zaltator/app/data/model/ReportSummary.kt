package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** The figures of the reports' Summary tab. */
data class ReportSummary(
    @SerializedName("period_days") val periodDays: Int = 90,
    @SerializedName("today_arrivals") val todayArrivals: Int = 0,
    @SerializedName("delivered_count") val deliveredCount: Int = 0,
    @SerializedName("avg_days_on_lot") val avgDaysOnLot: Double = 0.0,
    @SerializedName("open_issues") val openIssues: Int = 0,
    @SerializedName("critical_issues") val criticalIssues: Int = 0,
    @SerializedName("avg_cycle_time_days") val avgCycleTimeDays: Double = 0.0,
    @SerializedName("lot_utilization") val lotUtilization: Double = 0.0,
    @SerializedName("occupied_spots") val occupiedSpots: Int = 0,
    @SerializedName("total_spots") val totalSpots: Int = 0,
    @SerializedName("avg_completion_days") val avgCompletionDays: Double = 0.0,
    @SerializedName("avg_recon_cost") val avgReconCost: Double = 0.0,
    @SerializedName("total_recon_cost") val totalReconCost: Double = 0.0
)

package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

// ── Analytics ──

data class CostReport(
    @SerializedName("period_days") val periodDays: Int = 90,
    val active: CostSection = CostSection(),
    val completed: CostSection = CostSection(),
    @SerializedName("top_expensive") val topExpensive: List<ExpensiveVehicle> = emptyList(),
    @SerializedName("lt_30") val lt30: CostSection = CostSection(),
    @SerializedName("mid_30_60") val mid3060: CostSection = CostSection(),
    @SerializedName("mid_61_90") val mid6190: CostSection = CostSection(),
    @SerializedName("gt_90") val gt90: CostSection = CostSection()
)

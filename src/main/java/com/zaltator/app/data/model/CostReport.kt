package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

// ── Analytics ──

data class CostReport(
    @SerializedName("period_days") val periodDays: Int = 90,
    val active: CostSection = CostSection(),
    val completed: CostSection = CostSection(),
    @SerializedName("top_expensive") val topExpensive: List<ExpensiveVehicle> = emptyList()
)

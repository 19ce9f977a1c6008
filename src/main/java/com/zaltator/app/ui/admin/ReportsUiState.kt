/*
 * Holds the reports screen state: the selected tab index and each report's data. Each report stays
 * null or empty until it loads, or if its request fails.
 */
package com.zaltator.app.ui.admin

import com.zaltator.app.data.model.BottleneckEntry
import com.zaltator.app.data.model.CostReport
import com.zaltator.app.data.model.ReportSummary
import com.zaltator.app.data.model.UserActivityEntry

data class ReportsUiState(
    val isLoading: Boolean = true,
    val tab: Int = 0,
    val summary: ReportSummary? = null,
    val bottlenecks: List<BottleneckEntry> = emptyList(),
    val costReport: CostReport? = null,
    val userActivity: List<UserActivityEntry> = emptyList(),
    val error: String? = null
)

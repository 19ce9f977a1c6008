/*
 * Builds one row of three equal-width stat cards from a ReportSummary: average reconditioning
 * time, average cost and total cost. The class holds the summary and is invoked like a function
 * inside a lazy list item. Text and colors are worked out on each composition.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltator.app.data.model.ReportSummary
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Success
import com.zaltator.app.ui.Warning

class SummaryStatsRow(private val summary: ReportSummary) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Average reconditioning time
            val days = summary.avgCompletionDays
            val daysInt = days.toInt()
            // The fractional day is cut down to whole hours, so 2.75 days gives daysInt 2 and
            // hoursInt 18, shown as "2d 18h".
            val hoursInt = ((days - daysInt) * 24).toInt()
            val avgTimeValue = when {
                // Only exactly zero shows a dash. A value under one hour, such as 0.02, shows
                // "0d".
                days == 0.0 -> "—"
                hoursInt > 0 -> "${daysInt}d ${hoursInt}h"
                else -> "${daysInt}d"
            }
            val timeColor = when {
                // The thresholds are strict, so exactly 10.0 days is Warning and exactly 5.0 is
                // Success.
                days > 10.0 -> Danger
                days > 5.0 -> Warning
                else -> Success
            }
            ReportStatCard(
                label = "Avg Recon",
                value = avgTimeValue,
                color = timeColor,
                modifier = Modifier.weight(1f),
            )

            // Avg cost
            val avgCostFormatted = "%,.0f".format(summary.avgReconCost)
            // Costs are rounded to whole units with grouping separators from the default locale,
            // so 1234.6 shows as "$1,235".
            ReportStatCard(
                label = "Avg Cost",
                value = "$$avgCostFormatted",
                color = Accent,
                modifier = Modifier.weight(1f),
            )

            // Total cost
            val totalCostFormatted = "%,.0f".format(summary.totalReconCost)
            ReportStatCard(
                label = "Total Cost",
                value = "$$totalCostFormatted",
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

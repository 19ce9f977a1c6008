/*
 * Renders an admin reports screen that shows one of four tabs of figures held in a
 * ReportsViewModel's uiState. ReportsScreen collects that state, draws a tab row whose clicks call
 * setTab and a refresh action that calls load, and shows a spinner while isLoading is true.
 * Otherwise it hands the matching slice of state to SummaryTab, BottleneckTab, CostTab or TeamTab.
 * Each tab falls back to EmptyState when its data is null or empty, and builds its rows from the
 * shared ReportStatCard and CostSectionCard. Only display logic lives here: colour thresholds, bar
 * scaling and number formatting, while every figure arrives ready-made in the model objects.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltator.app.data.model.BottleneckEntry
import com.zaltator.app.data.model.CostReport
import com.zaltator.app.data.model.CostSection
import com.zaltator.app.data.model.ReportSummary
import com.zaltator.app.data.model.UserActivityEntry
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Danger
import com.zaltator.app.ui.Success
import com.zaltator.app.ui.Warning

/**
 * The opt-in covers the Material3 components in this function that are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportsScreen(onBack: () -> Unit, viewModel: ReportsViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen each time uiState emits, and the delegate makes s the
    // latest snapshot.
    val s by viewModel.uiState.collectAsState()
    // The positions in this list must match the branches of the when below: index 0 is Summary and
    // index 3 is Team. Reordering one without the other shows the wrong content under a tab.
    val tabs = listOf("Summary", "Bottleneck", "Costs", "Team")

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("📊 Reports", fontWeight = FontWeight.ExtraBold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Back") } },
            actions = { IconButton(onClick = { viewModel.loadAll() }) { Icon(Icons.Default.Refresh, "Refresh") } }) }
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // The highlighted tab and the shown content both read s.tab, so the view model alone
            // decides the selection, and a click only takes effect once setTab updates the state.
            ScrollableTabRow(selectedTabIndex = s.tab, containerColor = MaterialTheme.colorScheme.surface, contentColor = Accent, edgePadding = 16.dp) {
                tabs.forEachIndexed { i, t -> Tab(selected = s.tab == i, onClick = { viewModel.setTab(i) }, text = { Text(t, fontSize = 13.sp) }) }
            }
            // return@Scaffold leaves only the content lambda. The tab row above stays visible and
            // clickable during loading, while no tab body is composed until isLoading turns false.
            if (s.isLoading) { Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = Accent) }; return@Scaffold }
            // There is no else branch, so a tab value outside 0..3 leaves the area under the tab
            // row blank.
            when (s.tab) {
                0 -> SummaryTab(s.summary)
                1 -> BottleneckTab(s.bottlenecks)
                2 -> CostTab(s.costReport)
                3 -> TeamTab(s.userActivity)
            }
        }
    }
}

@Composable
fun SummaryTab(summary: ReportSummary?) {
    // EmptyState returns Unit like this function, so returning its call both shows the message and
    // skips the list when summary is null.
    val r = summary ?: return EmptyState("No data")
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // weight(1f) on each card splits the row into three equal widths regardless of
                    // how long each value string is.
                    ReportStatCard("Today's Arrivals", r.todayArrivals.toString(), Accent, Modifier.weight(1f))
                    ReportStatCard("Delivered", r.deliveredCount.toString(), Success, Modifier.weight(1f))
                    ReportStatCard("Avg Stay", "${r.avgDaysOnLot}d", Warning, Modifier.weight(1f))
                }
            }
        }
        item {
            Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Any open issue turns the count red. A count of zero shows it in the success
                    // colour.
                    ReportStatCard("Open Issues", r.openIssues.toString(), if (r.openIssues > 0) Danger else Success, Modifier.weight(1f))
                    ReportStatCard("Critical", r.criticalIssues.toString(), if (r.criticalIssues > 0) Danger else Success, Modifier.weight(1f))
                    ReportStatCard("Avg Cycle", "${r.avgCycleTimeDays}d", Accent, Modifier.weight(1f))
                }
            }
        }
        item {
            Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                Column(Modifier.padding(16.dp)) {
                    Text("Lot Utilization", fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    // lotUtilization is treated as a percentage. For example, 85.0 becomes 0.85 of
                    // the bar and is drawn red because it is above 80, while any value over 100 is
                    // clamped to a full bar.
                    LinearProgressIndicator(progress = { (r.lotUtilization / 100.0).toFloat().coerceIn(0f, 1f) },
                        Modifier.fillMaxWidth().height(10.dp), color = if (r.lotUtilization > 80) Danger else Success, trackColor = MaterialTheme.colorScheme.outlineVariant)
                    Spacer(Modifier.height(4.dp))
                    // With 42 occupied of 50 spots and utilization 84.0, this reads "42 / 50 spots
                    // (84.0%)". The format follows the device's default locale.
                    Text("${r.occupiedSpots} / ${r.totalSpots} spots (${"%.1f".format(r.lotUtilization)}%)", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

@Composable
fun BottleneckTab(bottlenecks: List<BottleneckEntry>) {
    if (bottlenecks.isEmpty()) return EmptyState("No active vehicles")
    // Bars are scaled against the slowest stage rather than a fixed day count. For example, with a
    // largest average of 10.0, a stage averaging 4.0 fills 0.4 of its bar. The list is non-empty
    // here, so the 1.0 fallback is never used.
    val maxAvg = bottlenecks.maxOfOrNull { it.avgDays } ?: 1.0
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("⚠️ Average Days Per Stage", fontWeight = FontWeight.Bold, fontSize = 15.sp) }
        // The 30% rule in this caption is not computed here. Each entry arrives with isBottleneck
        // already set.
        item { Text("Red = bottleneck (>30% over avg)", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        items(bottlenecks) { b ->
            val pct = if (maxAvg > 0) (b.avgDays / maxAvg).toFloat().coerceIn(0f, 1f) else 0f
            // The checks run in priority order. A flagged bottleneck is always red. Otherwise any
            // stage whose longest stay exceeds 5 days is amber, and the rest use the accent
            // colour. The same colour tints both the average text and the bar.
            val barColor = if (b.isBottleneck) Danger else if (b.maxDays > 5) Warning else Accent
            // Flagged stages get a fixed dark red card background instead of the theme surface, so
            // they stand out even in monochrome-looking themes.
            Card(shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(if (b.isBottleneck) Color(0xFF2D1010) else MaterialTheme.colorScheme.surface)) {
                Column(Modifier.padding(10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${b.emoji} ${b.status}", fontWeight = FontWeight.Bold, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        Text("${"%.1f".format(b.avgDays)}d avg", fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Bold, color = barColor)
                    }
                    LinearProgressIndicator({ pct }, Modifier.fillMaxWidth().height(8.dp).padding(vertical = 4.dp), color = barColor, trackColor = MaterialTheme.colorScheme.outlineVariant)
                    Row {
                        Text("${b.count} vehicles • min ${b.minDays}d • max ${b.maxDays}d", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        if (b.isBottleneck) Text(" ⚠️ BOTTLENECK", fontSize = 10.sp, color = Danger, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

@Composable
fun CostTab(cost: CostReport?) {
    // This uses the same early-return pattern as SummaryTab, so a null report shows only the
    // message.
    val cr = cost ?: return EmptyState("No data")
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(Color(0xFF2D2010))) {
                Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("💰 Holding Cost", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // "%,.0f" groups thousands and rounds to whole units. For example, 12345.6 is
                    // shown as "$12,346". The first dollar sign is a literal because it is
                    // followed by another dollar sign rather than a name.
                    Text("$${"%,.0f".format(cr.active.totalCost)}", fontSize = 28.sp, fontWeight = FontWeight.Black, fontFamily = FontFamily.Monospace, color = Color(0xFFFF6D00))
                    Text("${cr.active.count} vehicles • avg $${"%,.0f".format(cr.active.avgCost)}/vehicle", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        // The four age buckets sit in a single list item, so both rows scroll together as one
        // block.
        item {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                CostSectionCard("🟢 0-30d", cr.lt30, Success, Modifier.weight(1f))
                CostSectionCard("🟡 31-60d", cr.mid3060, Warning, Modifier.weight(1f))
            }
            Spacer(Modifier.height(10.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                CostSectionCard("🟠 61-90d", cr.mid6190, Color(0xFFFF6D00), Modifier.weight(1f))
                CostSectionCard("🔴 91+ days", cr.gt90, Danger, Modifier.weight(1f))
            }
        }
        // The header and rows are added only when entries exist. The list is shown in full as
        // given, and no limit of ten is applied here.
        if (cr.topExpensive.isNotEmpty()) {
            item { Text("🧊 Frozen Cash (top 10)", fontWeight = FontWeight.Bold, fontSize = 14.sp) }
            items(cr.topExpensive) { c ->
                Card(shape = RoundedCornerShape(8.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                    // Each row shows the VIN suffix taking the spare width, then days on lot and
                    // cost at their natural widths, in monospace so digits line up across rows.
                    Row(Modifier.padding(10.dp))  { Text(c.vinLast6, fontFamily = FontFamily.Monospace, modifier = Modifier.weight(1f)); Text("${c.daysOnLot}d", color = MaterialTheme.colorScheme.onSurfaceVariant, fontFamily = FontFamily.Monospace); Spacer(Modifier.width(12.dp)); Text("$${"%,.0f".format(c.cost)}", color = Color(0xFFFF6D00), fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}

@Composable
fun TeamTab(users: List<UserActivityEntry>) {
    // An empty list shows the message instead of a header with no rows.
    if (users.isEmpty()) return EmptyState("No activity data")
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text("👥 Team Activity (Today)", fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            // The header icons follow the same order as the number columns below: check-ins,
            // check-outs, damage reports, deliveries, then PDI count.
            Row { Text("Name", modifier = Modifier.weight(1f), fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant); Text("📥", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant); Text("  📤", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant); Text("  🔧", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant); Text("  🚁", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant); Text("  ✅", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        items(users) { u ->
            Card(shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weighted name column absorbs all spare width, which pushes the five
                    // counters to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(u.fullName, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        Text("${u.role} • ${u.totalActions} total", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    // The fixed 28dp width keeps each counter column the same size on every card,
                    // so values line up vertically across users.
                    Text(u.checkins.toString(), fontFamily = FontFamily.Monospace, modifier = Modifier.width(28.dp))
                    Text(u.checkouts.toString(), fontFamily = FontFamily.Monospace, modifier = Modifier.width(28.dp))
                    // More than 5 damage reports are highlighted as a warning. Five or fewer use
                    // the normal text colour.
                    Text(u.damageReports.toString(), fontFamily = FontFamily.Monospace, color = if (u.damageReports > 5) Warning else MaterialTheme.colorScheme.onSurface, modifier = Modifier.width(28.dp))
                    // Any delivery at all shows green, and zero is muted.
                    Text(u.deliveries.toString(), fontFamily = FontFamily.Monospace, color = if (u.deliveries > 0) Success else MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.width(28.dp))
                    // The last counter has no fixed width and takes only the space its digits
                    // need.
                    Text(u.pdiCompleted.toString(), fontFamily = FontFamily.Monospace, color = if (u.pdiCompleted > 0) Success else MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

/**
 * Shows an integer in the given colour above a small muted label. It is smaller than
 * ReportStatCard and has no card background.
 */
@Composable
fun MiniStat(label: String, value: Int, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value.toString(), color = color, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = FontFamily.Monospace)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 9.sp)
    }
}

/**
 * Draws a value in the caller's colour over a muted label. The caller's modifier, such as a Row
 * weight, sets the card's size.
 */
@Composable
fun ReportStatCard(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Card(modifier, shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
        Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(value, color = color, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, fontFamily = FontFamily.Monospace)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
        }
    }
}

/**
 * Shows one age bucket's vehicle count, total cost and average cost, using the same whole-unit
 * grouping format as CostTab. Only the title takes the bucket colour.
 */
@Composable
fun CostSectionCard(title: String, section: CostSection, color: Color, modifier: Modifier = Modifier) {
    Card(modifier, shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
        Column(Modifier.padding(14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text(section.count.toString(), fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, fontFamily = FontFamily.Monospace)
            Text("vehicles", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
            Spacer(Modifier.height(4.dp))
            Text("$${"%,.0f".format(section.totalCost)}", fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            Text("total", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
            Spacer(Modifier.height(2.dp))
            Text("$${"%,.0f".format(section.avgCost)} avg", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, fontFamily = FontFamily.Monospace)
        }
    }
}

/**
 * Fills the available space and centres a muted message. Because it returns Unit, tab composables
 * can write return EmptyState(...) to stop after showing it.
 */
@Composable
fun EmptyState(msg: String) {
    Box(Modifier.fillMaxSize(), Alignment.Center) { Text(msg, color = MaterialTheme.colorScheme.onSurfaceVariant) }
}

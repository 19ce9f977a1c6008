package backend

import kotlin.math.roundToInt

private fun roundToTenth(x: Double) = (x * 10).roundToInt() / 10.0
private fun StubVehicle.cost() = finalCost ?: reconCost
private fun costSection(vs: List<StubVehicle>) = mapOf(
    "count" to vs.size, "total_cost" to roundToTenth(vs.sumOf { it.cost() }), "avg_cost" to vs.map { it.cost() }.averageToTenth(),
)
private val EMOJI = mapOf("slate" to "🚗", "blue" to "🔧", "amber" to "🎨", "purple" to "✨", "teal" to "📷", "green" to "✅")

/** reports.php (admin only): summary, bottleneck, cost, user_activity over the user's dealerships, or `dealer_id`'s. */
fun StubBackend.reports(call: Call) {
    val me = call.me
    if (me.role != "admin") return call.fail("Forbidden")
    val dealerIds = call.qint("dealer_id")?.let { id -> me.dealershipIds.filter { it == id } } ?: me.dealershipIds
    val days = call.qint("days") ?: 90
    val vehicles = store.vehicles.filter { !it.disabled && it.dealershipId in dealerIds }
    val active = vehicles.filter { it.active() }
    val completed = vehicles.filter { !it.isActive && it.completedAt != null && daysBetween(it.completedAt!!) <= days }
    when (call.action) {
        "summary" -> {
            val spots = store.dealerships.filter { it.id in dealerIds }.sumOf { it.totalSpots }
            val overdue = active.filter { it.isOverdue }
            val cycle = completed.map { daysBetween(it.dateAdded, it.completedAt).toDouble() }.averageToTenth()
            val inPeriod = vehicles.filter { daysBetween(it.dateAdded) <= days }
            call.ok(mapOf(
                "period_days" to days,
                "today_arrivals" to vehicles.count { it.dateAdded.startsWith(today()) },
                "delivered_count" to completed.size,
                "avg_days_on_lot" to active.map { daysBetween(it.dateAdded).toDouble() }.averageToTenth(),
                // open issues: active vehicles past their target date; critical: more than 7 days past it
                "open_issues" to overdue.size,
                "critical_issues" to overdue.count { it.targetReadyDate!! < java.time.LocalDate.now().minusDays(7).toString() },
                "avg_cycle_time_days" to cycle, "avg_completion_days" to cycle,
                "lot_utilization" to if (spots == 0) 0.0 else roundToTenth(active.size * 100.0 / spots),
                "occupied_spots" to active.size, "total_spots" to spots,
                "avg_recon_cost" to inPeriod.map { it.cost() }.averageToTenth(), "total_recon_cost" to roundToTenth(inPeriod.sumOf { it.cost() }),
            ))
        }
        "bottleneck" -> {
            // Each stay runs from its history entry to the vehicle's next one (or completion, or now).
            val stays = vehicles.flatMap { v ->
                val h = store.history.filter { it.vehicleId == v.id }.sortedBy { it.changedAt }
                h.mapIndexed { i, e -> store.status(e.toStatusId) to daysBetween(e.changedAt, h.getOrNull(i + 1)?.changedAt ?: v.completedAt) }
            }.filter { it.first != null }.groupBy { it.first!!.label }
            val order = store.statuses.filter { it.dealershipId in dealerIds }.sortedBy { it.sortOrder }.map { it.label }.distinct()
            val rows = order.filter { it in stays }.map { label ->
                val d = stays.getValue(label).map { it.second }
                Triple(stays.getValue(label).first().first!!, d, d.map(Int::toDouble).averageToTenth())
            }
            val mean = rows.map { it.third }.average()
            call.ok(rows.map { (s, d, avg) ->
                mapOf("status" to s.label, "color" to s.color, "emoji" to (EMOJI[s.color] ?: "•"), "count" to d.size,
                    "avg_days" to avg, "min_days" to d.min(), "max_days" to d.max(), "is_bottleneck" to (avg > mean * 1.3))
            })
        }
        "cost" -> {
            fun aged(r: IntRange) = costSection(active.filter { daysBetween(it.dateAdded) in r })
            call.ok(mapOf(
                "period_days" to days, "active" to costSection(active), "completed" to costSection(completed),
                "top_expensive" to active.sortedByDescending { it.cost() }.take(10).map {
                    mapOf("vehicle_id" to it.id, "vin_last6" to it.stockNumber.takeLast(6), "days_on_lot" to daysBetween(it.dateAdded), "cost" to it.cost())
                },
                "lt_30" to aged(0..30), "mid_30_60" to aged(31..60), "mid_61_90" to aged(61..90), "gt_90" to aged(91..Int.MAX_VALUE),
            ))
        }
        "user_activity" -> {
            // Counters from the period's activity records: checkins = vehicles added, checkouts and
            // deliveries = completions; no record kind stands for damage reports or PDIs, so those stay 0.
            val recent = store.activities.filter { daysBetween(it.createdAt) <= days }
            call.ok(store.users.filter { !it.pending && it.dealershipIds.any { d -> d in dealerIds } }.map { u ->
                val mine = recent.filter { it.userId == u.id }
                fun countOf(category: String, vararg words: String) =
                    mine.count { it.category == category && (words.isEmpty() || words.any { w -> it.action.contains(w, true) }) }
                val added = countOf("vehicle", "add", "creat")
                val completions = countOf("vehicle", "complet")
                mapOf("user_id" to u.id, "full_name" to u.fullName, "position" to u.position, "role" to u.role,
                    "vehicles_added" to added, "status_changes" to countOf("vehicle", "status"), "completions" to completions,
                    "notes_added" to countOf("note"), "total_actions" to mine.size, "last_activity" to mine.maxOfOrNull { it.createdAt },
                    "checkins" to added, "checkouts" to completions, "damage_reports" to 0, "deliveries" to completions, "pdi_completed" to 0)
            }.sortedByDescending { it["total_actions"] as Int })
        }
        else -> call.fail("Unknown action")
    }
}

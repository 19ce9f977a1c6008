package backend

import java.time.LocalDateTime

/** The dealerships a call covers: `dealer_id` when it is one of the user's, else all of theirs. */
fun StubBackend.dealerScope(call: Call): List<Int>? {
    val asked = call.qint("dealer_id") ?: return call.me.dealershipIds
    return if (asked in call.me.dealershipIds) listOf(asked) else null.also { call.fail("You have no access to this dealership.") }
}

fun StubVehicle.active() = isActive && !disabled

/** dashboard.php: stats, statuses, sources, users, aging, leaderboard. */
fun StubBackend.dashboard(call: Call) {
    val scope = dealerScope(call) ?: return
    val mine = store.vehicles.filter { it.dealershipId in scope && !it.disabled }
    val active = mine.filter { it.active() }
    val completed = { days: Int ->
        val since = LocalDateTime.now().minusDays(days.toLong())
        mine.filter { v -> v.completedAt?.let { parseTime(it) >= since } == true }
    }
    when (call.action) {
        "stats" -> {
            val cost = active.sumOf { it.reconCost }
            val done = completed(30)
            val statuses = store.statuses.filter { it.dealershipId in scope }.sortedBy { it.sortOrder }.groupBy { it.label }
            call.ok(linkedMapOf(
                "total_active" to active.size,
                "avg_days_in_recon" to active.map { daysBetween(it.dateAdded).toDouble() }.averageToTenth(),
                "total_active_cost" to cost,
                "avg_cost_per_unit" to if (active.isEmpty()) 0.0 else Math.round(cost / active.size * 100) / 100.0,
                "completed_30d" to done.size,
                "avg_completion_days" to done.map { daysBetween(it.dateAdded, it.completedAt).toDouble() }.averageToTenth(),
                "overdue_targets" to active.count { it.isOverdue },
                "by_status" to statuses.map { (label, ss) ->
                    mapOf("status_id" to ss.first().id, "label" to label, "color" to ss.first().color,
                        "count" to active.count { v -> ss.any { it.id == v.statusId } })
                },
            ))
        }
        "statuses" -> call.ok(store.statuses.filter { it.dealershipId == scope.first() }.sortedBy { it.sortOrder }.map {
            mapOf("id" to it.id, "status_code" to it.statusCode, "label" to it.label, "color" to it.color, "sort_order" to it.sortOrder)
        })
        "sources" -> call.ok(active.groupingBy { it.source.ifEmpty { "Unknown" } }.eachCount().entries
            .sortedByDescending { it.value }.map { mapOf("source" to it.key, "count" to it.value) })
        "users" -> {
            val q = call.query["q"].orEmpty()
            call.ok(store.users.filter { u -> u.isActive && !u.pending && u.dealershipIds.any { it in scope } }
                .filter { q.isBlank() || it.fullName.contains(q, true) || it.email.contains(q, true) }.map(store::userJson))
        }
        "aging" -> {
            val buckets = listOf(Triple("0-7 days", 0..7, "green"), Triple("8-14 days", 8..14, "blue"),
                Triple("15-30 days", 15..30, "amber"), Triple("31-60 days", 31..60, "purple"), Triple("60+ days", 61..Int.MAX_VALUE, "red"))
            call.ok(buckets.map { (label, range, color) ->
                mapOf("label" to label, "count" to active.count { daysBetween(it.dateAdded) in range }, "color" to color)
            })
        }
        "leaderboard" -> {
            // A completion counts for the user of the vehicle's last logged action (its completion), else who added it.
            val byUser = completed(call.qint("days") ?: 30).groupBy { v ->
                store.activities.lastOrNull { it.vehicleId == v.id && it.category == "vehicle" }?.userId ?: v.addedBy
            }
            call.ok(byUser.map { (userId, vs) ->
                mapOf("user_id" to userId, "full_name" to store.user(userId)?.fullName, "completions" to vs.size,
                    "avg_days" to vs.map { daysBetween(it.dateAdded, it.completedAt).toDouble() }.averageToTenth())
            }.sortedByDescending { it["completions"] as Int })
        }
        else -> call.fail("Unknown action")
    }
}

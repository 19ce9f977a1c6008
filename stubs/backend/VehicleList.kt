package backend

/** GET vehicles.php: a page of the user's dealerships' vehicles, filtered and sorted as asked. */
fun StubBackend.listVehicles(call: Call) {
    val scope = dealerScope(call) ?: return
    val q = call.query
    var list = store.vehicles.filter { it.dealershipId in scope && !it.disabled }.filter {
        when (q["show"] ?: "active") { "completed" -> !it.isActive; "all" -> true; else -> it.isActive }
    }
    q["status"]?.takeIf { it.isNotBlank() }?.let { s ->
        list = list.filter { v -> store.status(v.statusId)?.let { s == it.id.toString() || s.equals(it.label, true) } == true }
    }
    q["q"]?.takeIf { it.isNotBlank() }?.let { s ->
        list = list.filter { v -> listOf(v.stockNumber, v.description, v.roNumber, v.color).any { it.contains(s, true) } }
    }
    if (q["overdue"] == "1") list = list.filter { it.isOverdue }
    q["source"]?.takeIf { it.isNotBlank() }?.let { s -> list = list.filter { it.source == s } }
    val key: (StubVehicle) -> Comparable<*>? = when (q["sort"]) {
        "stock_number" -> { v -> v.stockNumber }
        "description" -> { v -> v.description }
        "recon_cost" -> { v -> v.reconCost }
        "target_ready_date" -> { v -> v.targetReadyDate }
        "status" -> { v -> store.status(v.statusId)?.sortOrder }
        "days_in_recon" -> { v -> daysBetween(v.dateAdded, v.completedAt) }
        "status_changed_at" -> { v -> v.statusChangedAt }
        else -> { v -> v.dateAdded }
    }
    list = list.sortedWith(compareBy(key).thenBy { it.id })
    if (q["order"].equals("DESC", true)) list = list.reversed()
    call.ok(store.page(list, call.qint("page") ?: 1, (call.qint("limit") ?: 20).coerceIn(1, 200), store::vehicleJson))
}

/** POST vehicles.php: a new vehicle in the user's dealership, or in the one given when it is theirs. */
fun StubBackend.createVehicle(call: Call) {
    val me = call.me
    val dealershipId = call.int("dealership_id")?.takeIf { it in me.dealershipIds } ?: me.dealershipId
    val stock = call.str("stock_number")?.trim().orEmpty()
    if (stock.isEmpty()) return call.fail("Stock number is required.", mapOf("stock_number" to "Required"))
    if (store.vehicles.any { it.dealershipId == dealershipId && it.stockNumber.equals(stock, true) }) {
        return call.fail("Stock number $stock is already in use.", mapOf("stock_number" to "Already in use"))
    }
    val statuses = store.statuses.filter { it.dealershipId == dealershipId }.sortedBy { it.sortOrder }
    val status = statuses.firstOrNull { it.id == call.int("status") } ?: statuses.first()
    val v = StubVehicle(
        store.id(), dealershipId, stock, call.str("description").orEmpty(), call.str("color").orEmpty(),
        call.str("ro_number").orEmpty(), status.id, call.str("source").orEmpty(), call.double("recon_cost") ?: 0.0,
        call.str("target_ready_date")?.takeIf { it.isNotBlank() }, me.id, now(),
    )
    store.vehicles += v
    store.history += StubHistory(store.id(), v.id, null, status.id, me.id)
    store.log(me, "vehicle", "create", "${me.fullName} added $stock ${v.description}".trim(), dealershipId, v.id)
    call.ok(store.vehicleJson(v), "Vehicle added.")
}

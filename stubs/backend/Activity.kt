package backend

/** activity.php (admin only): the activity log, newest first, filtered by category, dealer_id, user_id and q, paged. */
fun StubBackend.activity(call: Call) {
    if (call.me.role != "admin") return call.fail("Forbidden")
    val q = call.query["q"]?.trim().orEmpty()
    val list = store.activities.filter { a ->
        call.query["category"].let { it.isNullOrEmpty() || it == a.category } &&
            call.qint("dealer_id").let { it == null || it == a.dealershipId } &&
            call.qint("user_id").let { it == null || it == a.userId } &&
            (q.isEmpty() || a.action.contains(q, true) || a.detail.contains(q, true) || store.user(a.userId)?.fullName?.contains(q, true) == true)
    }.sortedWith(compareByDescending<StubActivity> { it.createdAt }.thenByDescending { it.id })
    call.ok(store.page(list, call.qint("page") ?: 1, call.qint("limit") ?: 30) { a ->
        mapOf("id" to a.id, "action" to a.action, "user_name" to (store.user(a.userId)?.fullName ?: "System"), "user_id" to a.userId,
            "dealership_name" to (store.dealership(a.dealershipId)?.name ?: ""), "detail" to a.detail, "ip_address" to "127.0.0.1",
            "vehicle_id" to a.vehicleId, "created_at" to a.createdAt)
    })
}

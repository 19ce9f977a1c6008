package backend

/** notifications.php: the caller's list (unread_only, paged), unread count, read one, read all. */
fun StubBackend.notifications(call: Call) {
    val mine = store.notifications.filter { it.userId == call.me.id }
    when (call.action) {
        null -> {
            val list = mine.filter { call.query["unread_only"] != "1" || !it.isRead }.sortedByDescending { it.id }
            call.ok(store.page(list, call.qint("page") ?: 1, call.qint("limit") ?: 20) {
                mapOf("id" to it.id, "type" to it.type, "title" to it.title, "message" to it.message,
                    "link" to it.vehicleId?.let { v -> "vehicle/$v" }, "vehicle_id" to it.vehicleId, "is_read" to it.isRead, "created_at" to it.createdAt)
            })
        }
        "unread" -> call.ok(mapOf("count" to mine.count { !it.isRead }))
        "read" -> mine.firstOrNull { it.id == call.qint("id") }?.let { it.isRead = true; call.ok() } ?: call.fail("Notification not found.")
        "read_all" -> { mine.forEach { it.isRead = true }; call.ok() }
        else -> call.fail("Unknown action")
    }
}

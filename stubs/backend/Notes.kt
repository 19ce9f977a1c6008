package backend

internal fun Store.noteView(n: StubNote) = linkedMapOf<String, Any?>(
    "id" to n.id, "note" to n.note, "author" to user(n.authorId)?.fullName, "author_id" to n.authorId,
    "vehicle_id" to n.vehicleId, "created_at" to n.createdAt,
)

/** A vehicle's status changes, newest first. */
internal fun Store.historyOf(vehicleId: Int) = history.filter { it.vehicleId == vehicleId }.sortedWith(compareByDescending<StubHistory> { it.changedAt }.thenByDescending { it.id })

internal fun Store.historyView(h: StubHistory) = linkedMapOf<String, Any?>(
    "id" to h.id, "from_status" to status(h.fromStatusId)?.label, "to_status" to status(h.toStatusId)?.label,
    "changed_by_name" to user(h.changedBy)?.fullName, "changed_at" to h.changedAt,
)

/** notes.php: a vehicle's notes (paged, newest first), add a note, action=history. */
fun StubBackend.notes(call: Call) {
    when {
        call.method == "GET" && call.action == "history" -> {
            val v = reachableVehicle(call, call.qint("id")) ?: return
            call.ok(store.historyOf(v.id).map(store::historyView))
        }
        call.method == "GET" -> {
            val v = reachableVehicle(call, call.qint("id")) ?: return
            val all = store.notes.filter { it.vehicleId == v.id }.sortedByDescending { it.id }
            call.ok(store.page(all, call.qint("page") ?: 1, call.qint("limit") ?: 50, store::noteView))
        }
        call.method == "POST" -> {
            val v = reachableVehicle(call, call.int("vehicle_id")) ?: return
            val text = call.str("note")?.trim().orEmpty()
            if (text.isEmpty()) return call.fail("Note is required", mapOf("note" to "Required"))
            val note = StubNote(store.id(), v.id, call.me.id, text)
            store.notes += note
            store.log(call.me, "note", "add", "Note on ${v.stockNumber}: $text", v.dealershipId, v.id)
            store.notifyDealership(call.me, v, "note", "notify_notes", "New note", "${call.me.fullName} on ${v.stockNumber}: $text")
            call.ok(store.noteView(note), "Note added")
        }
        else -> call.fail("Unknown action")
    }
}

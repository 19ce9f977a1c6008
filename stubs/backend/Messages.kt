package backend

/** messages.php: contacts, a conversation (newest first, read on fetch), send, unread count, mark read. */
fun StubBackend.messages(call: Call) {
    val me = call.me
    fun between(other: Int) = store.messages.filter { it.senderId == me.id && it.recipientId == other || it.senderId == other && it.recipientId == me.id }
    fun json(m: StubMessage) = mapOf(
        "id" to m.id, "sender_id" to m.senderId, "recipient_id" to m.recipientId, "sender_name" to store.user(m.senderId)?.fullName,
        "message" to m.message, "is_read" to m.isRead, "created_at" to m.createdAt,
    )
    fun markRead(from: Int) = store.messages.filter { it.senderId == from && it.recipientId == me.id }.forEach { it.isRead = true }
    when {
        call.method == "GET" && call.action == "unread" -> call.ok(mapOf("count" to store.messages.count { it.recipientId == me.id && !it.isRead }))
        call.method == "POST" && call.action == "mark_read" -> { markRead(call.int("user_id") ?: 0); call.ok() }
        call.method == "GET" && call.query["user_id"] != null -> {
            val other = call.qint("user_id") ?: 0
            markRead(other)
            call.ok(store.page(between(other).sortedByDescending { it.id }, call.qint("page") ?: 1, call.qint("limit") ?: 50, ::json))
        }
        call.method == "GET" -> {
            val contacts = store.users.filter { u ->
                u.id != me.id && u.isActive && !u.pending && (u.dealershipIds.any { it in me.dealershipIds } || between(u.id).isNotEmpty())
            }.map { u ->
                val last = between(u.id).maxByOrNull { it.id }
                (last?.id ?: 0) to mapOf(
                    "user_id" to u.id, "full_name" to u.fullName, "position" to u.position, "email" to u.email,
                    "last_message" to last?.message, "last_message_at" to last?.createdAt,
                    "unread_count" to store.messages.count { it.senderId == u.id && it.recipientId == me.id && !it.isRead },
                )
            }
            // Latest conversation first; the others keep the users' order.
            call.ok(contacts.sortedByDescending { it.first }.map { it.second })
        }
        call.method == "POST" -> {
            val to = store.user(call.int("recipient_id"))?.takeIf { it.id != me.id && it.isActive && !it.pending }
            val text = call.str("message")?.trim().orEmpty()
            when {
                to == null -> call.fail("Recipient not found.")
                text.isEmpty() -> call.fail("Message cannot be empty.")
                else -> {
                    val m = StubMessage(store.id(), me.id, to.id, text).also { store.messages += it }
                    store.log(me, "message", "send", "${me.fullName} sent a message to ${to.fullName}")
                    call.ok(json(m), "Message sent.")
                }
            }
        }
        else -> call.fail("Unknown action")
    }
}

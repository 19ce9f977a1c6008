package backend

/** users.php (admin only): list, pending, approve, deny, toggle, role. */
fun StubBackend.users(call: Call) {
    val me = call.me
    if (me.role != "admin") return call.fail("Forbidden")
    if (call.action == null) {
        val q = call.query["q"]?.trim().orEmpty()
        val list = store.users.filter { u ->
            !u.pending && (q.isEmpty() || u.fullName.contains(q, true) || u.email.contains(q, true)) &&
                call.qint("dealer_id").let { it == null || it in u.dealershipIds } &&
                call.query["role"].let { it.isNullOrEmpty() || it == u.role } &&
                call.qint("active").let { it == null || (it == 1) == u.isActive }
        }
        return call.ok(store.page(list, call.qint("page") ?: 1, call.qint("limit") ?: 50) { u ->
            mapOf("id" to u.id, "full_name" to u.fullName, "email" to u.email, "phone" to u.phone, "position" to u.position,
                "role" to u.role, "is_active" to u.isActive, "dealership_name" to store.dealership(u.dealershipId)?.name, "last_login" to u.lastLogin)
        })
    }
    if (call.action == "pending") return call.ok(store.users.filter { it.pending }.map { u ->
        mapOf("id" to u.id, "full_name" to u.fullName, "email" to u.email, "phone" to u.phone, "position" to u.position,
            "dealership_name" to store.dealership(u.dealershipId)?.name, "created_at" to u.createdAt)
    })
    val user = store.user(call.int("user_id")) ?: return call.fail("User not found")
    when (call.action) {
        "approve", "deny" -> {
            if (!user.pending) return call.fail("User is not pending")
            if (call.action == "approve") { user.pending = false; user.isActive = true } else store.users.remove(user)
            store.log(me, "user", call.action!!, "${me.fullName} ${if (call.action == "approve") "approved" else "denied"} ${user.fullName}")
            call.ok(message = if (call.action == "approve") "User approved." else "User denied.")
        }
        "toggle" -> {
            if (user.pending) return call.fail("User is pending")
            user.isActive = !user.isActive
            val what = if (user.isActive) "enable" else "disable"
            store.log(me, "user", what, "${me.fullName} ${what}d ${user.fullName}")
            call.ok(message = "User ${what}d.")
        }
        "role" -> {
            val role = call.str("role")
            if (role !in setOf("admin", "level2", "level1")) return call.fail("Invalid role")
            user.role = role!!
            store.log(me, "user", "role", "${me.fullName} set ${user.fullName}'s role to $role")
            call.ok(message = "Role updated.")
        }
        else -> call.fail("Unknown action")
    }
}

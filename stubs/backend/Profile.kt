package backend

/** profile.php: the caller's profile, its update, password change and preferences. */
fun StubBackend.profile(call: Call) {
    val me = call.me
    when {
        call.action == null && call.method == "GET" -> call.ok(store.userJson(me))
        call.action == null && call.method == "PUT" -> {
            val name = call.str("full_name")?.trim()
            if (name != null && name.isEmpty()) return call.fail("Name is required.", mapOf("full_name" to "Required"))
            name?.let { me.fullName = it }
            call.str("phone")?.let { me.phone = it.trim() }
            call.str("position")?.let { me.position = it.trim() }
            store.log(me, "profile", "update", "${me.fullName} updated their profile")
            call.ok(message = "Profile updated.")
        }
        call.action == "password" -> {
            val new = call.str("new_password").orEmpty()
            when {
                call.str("current_password") != me.password -> call.fail("Current password is incorrect.")
                new != call.str("confirm_password") -> call.fail("New passwords do not match.")
                new.length < 6 -> call.fail("New password must be at least 6 characters.")
                else -> {
                    me.password = new
                    store.log(me, "profile", "password", "${me.fullName} changed their password")
                    call.ok(message = "Password changed.")
                }
            }
        }
        call.action == "preferences" && call.method == "PUT" -> {
            call.json.forEach { (k, v) -> if (k in me.preferences && v is Boolean) me.preferences[k] = v }
            store.log(me, "profile", "preferences", "${me.fullName} updated their preferences")
            call.ok(me.preferences, "Preferences saved.")
        }
        else -> call.fail("Unknown action")
    }
}

package backend

/** auth.php: login, refresh, me, logout. */
fun StubBackend.auth(call: Call) {
    when (call.action) {
        "login" -> {
            val email = call.str("email")?.trim().orEmpty()
            val user = store.users.firstOrNull { it.email.equals(email, ignoreCase = true) }
            when {
                user == null || user.password != call.str("password") -> call.fail("Invalid email or password.")
                user.pending -> call.fail("Your account is awaiting approval.")
                !user.isActive -> call.fail("Your account has been disabled.")
                else -> {
                    val session = store.newSession(user, accessTokenTtlMillis)
                    user.lastLogin = now()
                    store.log(user, "auth", "login", "${user.fullName} logged in")
                    call.ok(mapOf("access_token" to session.accessToken, "refresh_token" to session.refreshToken, "user" to store.userJson(user)))
                }
            }
        }
        "refresh" -> {
            // A refresh token renews its session once: the old pair is dropped for the new one.
            val old = store.sessions.firstOrNull { it.refreshToken == call.str("refresh_token") }
            val user = store.user(old?.userId)?.takeIf { it.isActive }
            if (old == null || user == null) return call.send(401, mapOf("success" to false, "message" to "Invalid refresh token"))
            store.sessions.remove(old)
            val session = store.newSession(user, accessTokenTtlMillis)
            call.ok(mapOf("access_token" to session.accessToken, "refresh_token" to session.refreshToken))
        }
        "me" -> call.ok(store.userJson(call.me))
        "logout" -> {
            store.sessions.removeAll { it.accessToken == call.bearer }
            store.log(call.me, "auth", "logout", "${call.me.fullName} logged out")
            call.ok(message = "Logged out.")
        }
        else -> call.fail("Unknown action")
    }
}

/*
 * With a 500 ms access token, a call made 700 ms after login must succeed by renewing the token.
 * Afterwards the store still holds exactly one session with a new refresh token, so renewal
 * replaces the session rather than adding one.
 */
package com.zaltator.app

import com.zaltator.app.data.repository.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each call carries the access token; an expired one is renewed once and the call retried. */
class TokenRenewalTest : AppTest(accessTokenTtlMillis = 500) {
    @Test fun aCallAfterTheAccessTokenExpiredSucceedsThroughARenewal() = runBlocking {
        val repository = repository()
        assertTrue(repository.login(MANAGER, "manager123") is Result.Success)
        val first = backend.store.sessions.single()
        Thread.sleep(700)

        val me = repository.getMe()

        assertEquals("Lee Manager", (me as Result.Success).data.fullName)
        val renewed = backend.store.sessions.single()
        assertNotEquals(first.refreshToken, renewed.refreshToken)
    }
}

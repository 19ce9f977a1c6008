/*
 * Covers sign-in validation, logout with and without a reachable server, and a session that cannot
 * be renewed. The store's session list shows the server side: failed attempts create none, a good
 * login creates one, and logout removes it.
 */
package com.zaltator.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logging in, logging out, and the session ending when the tokens cannot be renewed. */
class SessionTest : AppTest() {
    @Test fun blankFieldsAndAWrongPasswordShowTheirErrorsThenLoginOpensTheDashboard() {
        launch()
        compose.onNodeWithText("Sign In").performClick()
        waitFor("Email and password are required.")
        // A refused sign-in must not open a server session.
        assertTrue(backend.store.sessions.isEmpty())

        typeLogin(ADMIN, "wrong")
        waitFor("Invalid email or password.")
        assertTrue(backend.store.sessions.isEmpty())

        compose.onNodeWithText("Password").performTextClearance()
        compose.onNodeWithText("Password").performTextInput("admin123")
        compose.onNodeWithText("Sign In").performClick()
        waitFor("Dashboard")
        assertEquals(1, backend.store.sessions.size)
    }

    @Test fun loggingOutTellsTheServerAndReturnsToLoginForGood() {
        login()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Log out").performClick()
        waitFor("Sign In")
        // The server's session may go after the screen has already changed, hence the wait; logout
        // also writes a logout activity.
        compose.waitUntil(5_000) { backend.store.sessions.isEmpty() }
        assertTrue(backend.store.activities.any { it.action == "logout" })
        // A relaunch still shows Sign In, so the saved session is gone.
        launch()
        waitFor("Sign In")
    }

    @Test fun theLocalSessionEndsEvenWhenTheServerCannotBeReached() {
        login()
        // With the server stopped, logout must still clear the local session.
        backend.stop()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Log out").performClick()
        waitFor("Sign In")
        launch()
        waitFor("Sign In")
    }

    @Test fun whenTokenRenewalFailsTheSessionEndsAndTheAppShowsLogin() {
        login()
        // Clearing the server's sessions makes the stored refresh token unknown, so on relaunch
        // renewal fails and the app returns to Sign In.
        backend.store.sessions.clear()
        launch()
        waitFor("Sign In")
    }
}

/*
 * A manager sends two messages to Sam Tech; the app is then switched to the tech by signing in
 * through repository() and relaunching. The tech sees an unread count of 2, opens Lee Manager's
 * conversation, checks the order, and the count clears. Back as the manager, a reply sent through
 * repository() must arrive by polling.
 */
package com.zaltator.app

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

/** A writes to B; B sees the contact with its unread count, reads the conversation; B's reply reaches A by polling. */
class MessagesTest : AppTest() {
    @Test fun twoUsersExchangeMessages() {
        login(MANAGER)
        openConversation("Sam Tech")
        for (text in listOf("Bay 4 is free", "Civic is ready")) {
            compose.onNodeWithText("Message").performTextInput(text)
            compose.onNodeWithContentDescription("Send").performClick()
            waitFor(text)
        }

        switchTo(TECH)
        compose.onNodeWithContentDescription("Messages").performClick()
        waitFor("Civic is ready")
        // The unread badge shows 2, one for each message sent.
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Lee Manager").performClick()
        waitFor("Bay 4 is free")
        // Earlier messages are laid out above later ones.
        assertTrue(top("Bay 4 is free") < top("Civic is ready"))
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Recon Manager")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isEmpty() }

        switchTo(MANAGER)
        openConversation("Sam Tech")
        waitFor("Civic is ready")
        // B replies from elsewhere; the app's own session (A) is put back before it polls again.
        runBlocking { repository().run { login(TECH, PASSWORDS.getValue(TECH)); sendMessage(2, "On my way"); login(MANAGER, PASSWORDS.getValue(MANAGER)) } }
        // Advances the main looper by five seconds so the conversation's polling runs; the short
        // wait that follows then only has to find the reply.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitFor("On my way", 1_000)
    }

    private fun switchTo(email: String) {
        // A repository() login replaces the stored session, so the relaunch opens on the Dashboard
        // as that user.
        runBlocking { repository().login(email, PASSWORDS.getValue(email)) }
        launch()
        waitFor("Dashboard")
    }

    private fun openConversation(name: String) {
        compose.onNodeWithContentDescription("Messages").performClick()
        waitFor(name).performClick()
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
}

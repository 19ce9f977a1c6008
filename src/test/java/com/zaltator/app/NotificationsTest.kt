/*
 * The manager changes vehicle 1's status and adds a note through repository(). The tech of the
 * same dealership then finds two unread notifications, reads one by tapping its Unread icon, and
 * clears the rest.
 */
package com.zaltator.app

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zaltator.app.data.repository.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** A status change and a note by A notify B of the same dealership; B reads one, then all. */
class NotificationsTest : AppTest() {
    @Test fun vehicleChangesNotifyTheDealership() {
        runBlocking {
            repository().run {
                login(MANAGER, PASSWORDS.getValue(MANAGER))
                assertTrue(changeStatus(1, 12) is Result.Success)
                assertTrue(addNote(1, "Needs new tires") is Result.Success)
                // Logging out clears the saved session, so login(TECH) finds the Sign In screen
                // instead of opening on the Dashboard.
                logout()
            }
        }
        login(TECH)
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor("2 unread")
        compose.onAllNodesWithContentDescription("Unread")[0].performClick()
        waitFor("1 unread")
        compose.onNodeWithText("Mark all read").performClick()
        waitFor("0 unread")
    }
}

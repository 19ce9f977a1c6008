/*
 * Signs in as the tech, edits the profile and checks the saved values on reopening, turns off note
 * notifications and checks the store, then changes the password. Refused changes (a wrong current
 * password, a mismatched confirmation) must leave the old password working, which is checked by
 * signing in through repository().
 */
package com.zaltator.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zaltator.app.data.repository.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile and its preferences: edit the profile, change the password, refusals keep the old one. */
class ProfileTest : AppTest() {
    @Test fun editProfilePreferencesAndPassword() {
        openProfile()
        compose.onNodeWithText("Phone").performTextReplacement("555-0199")
        compose.onNodeWithText("Position").performTextReplacement("Lead Technician")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Profile updated.")
        // Leaving and reopening the profile shows that the edits survive beyond the edited fields.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitFor("555-0199")
        waitFor("Lead Technician")

        compose.onNodeWithText("Notes on vehicles").performScrollTo().performClick()
        // User 3 is the tech; the toggle has taken effect once the store holds notify_notes false.
        compose.waitUntil(5_000) { backend.store.user(3)!!.preferences["notify_notes"] == false }

        changePassword("tech123", "newpass1", "newpass1")
        waitFor("Password changed.")
        // Only the new password proves the change reached the server.
        assertTrue(runBlocking { repository().login(TECH, "newpass1") } is Result.Success)
    }

    @Test fun refusedPasswordChangesKeepTheOldPassword() {
        openProfile()
        changePassword("wrong-one", "newpass1", "newpass1")
        waitFor("Current password is incorrect.")
        changePassword("tech123", "newpass1", "newpass2")
        waitFor("New passwords do not match.")
        assertTrue(runBlocking { repository().login(TECH, "tech123") } is Result.Success)
    }

    private fun openProfile() {
        login(TECH)
        compose.onNodeWithContentDescription("Profile").performClick()
        waitFor(TECH)
    }

    private fun changePassword(current: String, new: String, confirm: String) {
        // Scrolls to and opens the Change password form, fills its three fields and submits.
        compose.onNodeWithText("Change password").performScrollTo().performClick()
        compose.onNodeWithText("Current password").performTextInput(current)
        compose.onNodeWithText("New password").performTextInput(new)
        compose.onNodeWithText("Confirm new password").performTextInput(confirm)
        compose.onNodeWithText("Change").performClick()
    }
}

/*
 * Exercises the admin screens reached through the More menu. The reports follow changes made
 * straight in the StubBackend store. User management approves, denies, re-roles, disables and
 * re-enables accounts, and checks the effect on sign-in through repository(). The activity log is
 * filtered and paged. Store edits are made while holding the store's lock.
 */
package com.zaltator.app

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import backend.StubHistory
import backend.StubVehicle
import backend.now
import com.zaltator.app.data.repository.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Reports, user management and the activity log, as the admin. */
@Config(qualifiers = "h900dp") // tall enough for all users' cards
class AdminTest : AppTest() {
    /**
     * The More overflow menu must be opened first, or the item's text is not in the tree.
     */
    private fun open(item: String) {
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText(item).performClick()
    }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Counts nodes with exactly this text; used below to wait for the role chips to settle.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    private fun countIcons(desc: String) = compose.onAllNodesWithContentDescription(desc).fetchSemanticsNodes().size

    @Test fun reportsFollowTheVehicles() {
        login()
        open("Reports")
        waitFor("6 / 100 spots (6.0%)")
        click("Bottleneck"); waitFor("2 vehicles • min 3d • max 5d")
        click("Costs"); waitFor("$5,850")
        click("Team"); waitFor("admin • 1 total")
        val s = backend.store
        // Holding the lock keeps the backend from answering a request halfway through these edits.
        synchronized(s) {
            val admin = s.user(1)!!
            // Adds two new active vehicles. With the completion below, the summary goes from 6 to
            // 7 spots (6 + 2 added − 1 completed). Both are added now, hence min 0d on the
            // bottleneck tab.
            repeat(2) {
                val v = StubVehicle(s.id(), 1, "N900$it", "2022 Kia Soul", "Gray", "", 11, "Auction", 500.0, null, 1, now())
                s.vehicles += v; s.history += StubHistory(s.id(), v.id, null, 11, 1, v.dateAdded)
                s.log(admin, "vehicle", "vehicle_added", "Added ${v.stockNumber}", 1, v.id)
            }
            s.vehicle(1)!!.statusId = 12; s.history += StubHistory(s.id(), 1, 11, 12, 1)
            s.log(admin, "vehicle", "status_change", "N1001 to Mechanical", 1, 1)
            s.vehicle(2)!!.apply { isActive = false; completedAt = now(); finalCost = 1500.0 }
            s.log(admin, "vehicle", "vehicle_completed", "N1002 completed", 1, 2)
        }
        compose.onNodeWithContentDescription("Refresh").performClick()
        // The admin's 1 earlier entry plus 2 vehicle_added, 1 status_change and 1
        // vehicle_completed logs gives 5.
        waitFor("admin • 5 total")
        click("Costs"); waitFor("$5,600")
        click("Bottleneck"); waitFor("4 vehicles • min 0d • max 5d")
        click("Summary"); waitFor("7 / 100 spots (7.0%)")
        screenshot("reports")
        // The stand-in refuses reports to a non-admin: every tab falls back to its empty message.
        synchronized(s) { s.user(1)!!.role = "level2" }
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("No data")
        click("Team"); waitFor("No activity data")
    }

    @Test fun adminManagesUsers() {
        login()
        open("Users")
        waitFor("Sam Tech")
        click("Pending approval (2)")
        waitFor("Pat Pending")
        // The first Approve belongs to Pat Pending, who must leave the pending list once approved.
        compose.onAllNodesWithText("Approve")[0].performClick()
        waitFor("User approved."); waitGone("Pat Pending")
        // Denying the remaining pending user removes the account entirely, checked by its email
        // vanishing from the store.
        click("Deny")
        waitFor("No pending users")
        assertTrue(backend.store.users.none { it.email == "newhire@vrt.test" })
        // Tapping the pending filter again returns to the full list, where the approved user now
        // appears.
        click("Pending approval (0)")
        waitFor("Pat Pending")
        // Sam Tech (level1) becomes level2: Kim and Pat keep Level1, Lee and Sam show Level2.
        compose.onAllNodesWithText("Level1")[0].performClick()
        compose.onAllNodesWithText("Level2").onLast().performClick()
        compose.waitUntil(10_000) { count("Level1") == 2 && count("Level2") == 2 }
        waitFor("Role updated.")
        // The third Disable icon is expected to be Sam Tech's. Afterwards exactly one Enable icon
        // shows, and the tech's sign-in is refused with the disabled message until the account is
        // enabled again.
        compose.onAllNodesWithContentDescription("Disable")[2].performClick()
        compose.waitUntil(10_000) { countIcons("Enable") == 1 }
        screenshot("users")
        assertEquals("Your account has been disabled.", (runBlocking { repository().login(TECH, "tech123") } as Result.Error).message)
        compose.onNodeWithContentDescription("Enable").performClick()
        compose.waitUntil(10_000) { countIcons("Enable") == 0 }
        assertTrue(runBlocking { repository().login(TECH, "tech123") } is Result.Success)
        // The account approved above can now sign in.
        assertTrue(runBlocking { repository().login("pending@vrt.test", "pending123") } is Result.Success)
    }

    @Test fun activityLogFiltersAndPages() {
        // 35 photo entries plus the admin's login entry make 36, so the first page of 30 reads
        // "Showing 30 of 36".
        synchronized(backend.store) { repeat(35) { backend.store.log(backend.store.user(2), "photo", "photo_upload", "Picture $it uploaded") } }
        login()
        open("Activity log")
        waitFor("Ada Admin logged in"); waitFor("Showing 30 of 36")
        compose.onNodeWithText("Photo").performScrollTo().performClick()
        // The Photo filter keeps only the 35 uploads, so the login entry disappears.
        waitFor("Showing 30 of 35"); waitGone("logged in")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Load more"))
        // A second tap while the next page loads (the stand-in holds its answer) fetches it only once.
        synchronized(backend.store) { repeat(2) { click("Load more") } }
        // 35 of 35, not more, shows the second page of 5 was appended once despite the two taps.
        waitFor("Showing 35 of 35")
        screenshot("activity")
    }
}

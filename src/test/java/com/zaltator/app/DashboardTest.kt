/*
 * Checks the admin dashboard across both dealerships, the dealership filter, and refresh after the
 * store changes. It also checks that a vehicle completed while its detail was open is gone from
 * the list on return. A second test completes a vehicle in the store, then calls the aging,
 * sources and leaderboard endpoints through repository().
 */
package com.zaltator.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.StubVehicle
import backend.now
import com.zaltator.app.data.repository.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The dashboard, and its other calls (aging, sources, leaderboard). */
@Config(qualifiers = "w411dp-h2000dp")
class DashboardTest : AppTest() {
    /**
     * Both texts must sit in one merged node, so a label is matched with its own value rather than
     * with any value elsewhere.
     */
    private fun stat(label: String, value: String) = compose.onNode(hasText(label) and hasText(value)).assertExists()

    @Test fun showsBothDealershipsSwitchesRefreshesAndOpensAVehicle() {
        login()
        waitFor("Vehicles (6)")
        listOf("N1001", "N1004", "L2001", "L2002").forEach { waitFor(it) }
        stat("Active cost", "$5,850.00")

        compose.onNodeWithText("All dealerships").performClick()
        compose.onNodeWithText("Lakeside Auto").performClick()
        waitFor("Vehicles (2)")
        stat("Active cost", "$1,250.00")
        stat("Active", "2")
        // No dealership 1 stock number (N100…) may remain after filtering to Lakeside Auto.
        assertTrue(compose.onAllNodesWithText("N100", substring = true).fetchSemanticsNodes().isEmpty())

        synchronized(backend.store) {
            // A new active dealership 2 vehicle, raising Lakeside's count from 2 to 3 once
            // refreshed.
            backend.store.vehicles += StubVehicle(99, 2, "L2099", "2015 Kia Soul", "Red", "RO-699", 22, "Auction", 100.0, null, 4, now())
        }
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Vehicles (3)")

        // Opened, completed elsewhere meanwhile: gone from the list on coming back.
        compose.onNodeWithText("L2099").performClick()
        // The Dashboard being gone means the detail screen is showing before the vehicle is
        // completed behind it.
        waitGone("Dashboard")
        synchronized(backend.store) { backend.store.vehicle(99)!!.apply { isActive = false; completedAt = now() } }
        activity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Vehicles (2)")
    }

    @Test fun agingSourcesAndLeaderboardFollowTheVehicles() = runBlocking<Unit> {
        val repo = repository()
        repo.login(ADMIN, PASSWORDS.getValue(ADMIN))
        val store = backend.store
        synchronized(store) {
            store.vehicle(3)!!.apply { isActive = false; completedAt = now() }
            store.log(store.user(3), "vehicle", "complete", "Sam Tech completed N1003", 1, 3)
        }
        // Unwraps a Success; an Error fails the test with a cast exception.
        fun <T> ok(r: Result<T>) = (r as Result.Success).data
        assertEquals(listOf(2, 1, 0, 0, 2), ok(repo.getAging()).map { it.count })
        // The expected counts come from the store's own active vehicles grouped by source, so
        // vehicle 3's completion is excluded on both sides.
        val sources = store.vehicles.filter { it.isActive }.groupingBy { it.source }.eachCount()
        assertEquals(sources, ok(repo.getSources()).associate { it.source to it.count })
        // Only Sam Tech (user 3) has a completion logged, exactly one.
        assertEquals(listOf(Triple(3, "Sam Tech", 1)), ok(repo.getLeaderboard()).map { Triple(it.userId, it.fullName, it.completions) })
    }
}

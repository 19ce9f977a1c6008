/*
 * Drives the Add vehicle form as a manager through the add helper, which fills the fields, saves,
 * and then waits for a single node that holds every saved value at once. Two vehicles saved back
 * to back check that the form can be used again right after a save. A blank stock number checks
 * that the validation message shows and the form stays open.
 */
package com.zaltator.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import org.robolectric.annotation.Config

/** Adding a vehicle. */
@Config(qualifiers = "w411dp-h2000dp")
class AddVehicleTest : AppTest() {
    /**
     * Polls for up to ten seconds until at least one node matches. Unlike waitFor it takes a full
     * matcher, so several texts can be required on the same node.
     */
    private fun waitNode(m: SemanticsMatcher) = compose.waitUntil(10_000) { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }

    private fun add(stock: String, status: String?, source: String, cost: String, target: String) {
        compose.onNodeWithContentDescription("Add vehicle").performClick()
        // The form is ready once its status field shows the default Arrived; the same matcher
        // later opens the status picker.
        val firstStatus = hasText("Status") and hasText("Arrived")
        waitNode(firstStatus)
        compose.onNodeWithText("Stock Number").performTextInput(stock)
        compose.onNodeWithText("Year / Make / Model").performTextInput("2022 Mazda CX-5")
        if (status != null) {
            compose.onNode(firstStatus).performClick()
            // Every dealership 1 status label must be on screen before the pick, so the click does
            // not land before the list has loaded.
            backend.store.statuses.filter { it.dealershipId == 1 }.forEach { waitFor(it.label) }
            compose.onNodeWithText(status).performClick()
        }
        compose.onNodeWithText("Select Source").performClick()
        compose.onNodeWithText(source).performClick()
        compose.onNodeWithText("Recon Cost ($)").performTextInput(cost)
        compose.onNodeWithText("Target Ready").performTextInput(target)
        compose.onNodeWithText("Save Vehicle").performClick()
        // With no status chosen, the saved card should keep Arrived. "$$cost" renders as a dollar
        // sign followed by the cost, e.g. $850.50.
        waitNode(hasText(stock) and hasText(status ?: "Arrived") and hasText(source) and hasText("$$cost") and hasText("Target $target"))
    }

    @Test fun savesTwoVehiclesOneAfterTheOther() {
        login(MANAGER)
        add("T-100", "Detail", "Auction", "850.50", "2030-01-15")
        add("T-101", null, "Repo", "99.25", "2030-02-01")
        waitFor("T-100")
    }

    @Test fun emptyStockNumberShowsTheMessageAndStays() {
        login(MANAGER)
        compose.onNodeWithContentDescription("Add vehicle").performClick()
        waitFor("Save Vehicle").performClick()
        waitFor("Stock number is required.")
        compose.onNodeWithText("Save Vehicle").assertExists()
    }
}

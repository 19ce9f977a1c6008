/*
 * Opens vehicle N1001 as the admin and drives its detail screen: a seeded note, a status change
 * that adds a history line, two new notes, and completion with a final cost, after which the
 * vehicle leaves the dashboard. Photos come in by answering the gallery and camera requests the
 * app starts through Robolectric's shadow activity, and are then viewed and deleted. Cost and
 * target date are edited and the vehicle is disabled, with results checked both on screen and in
 * the StubBackend store.
 */
package com.zaltator.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import backend.StubNote
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A vehicle's detail (status, notes, completion, photos), and its update, disable and notes calls. */
@Config(qualifiers = "h1400dp") // the whole detail screen fits, no scrolling
class VehicleDetailTest : AppTest() {
    private val store get() = backend.store

    private fun open() {
        login()
        waitFor("N1001").performClick()
        waitFor("Change status")
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Waits for text outside any text field. */
    private fun waitShown(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits until exactly n nodes have a content description containing "Photo ".
     */
    private fun waitPhotos(n: Int) = compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Photo ", substring = true).fetchSemanticsNodes().size == n }

    @Test fun statusNotesAndCompletion() {
        // Seeded before open(), so the note is part of the detail's first load.
        store.notes += StubNote(store.id(), 1, 3, "Needs tires")
        open()
        waitFor("Needs tires"); waitFor("Set to Arrived"); waitFor("RO-501")

        click("Change status"); compose.onNodeWithText("Detail").performClick()
        waitFor("Arrived → Detail")

        for (note in listOf("First note", "Second note")) {
            compose.onNodeWithText("Add a note").performTextInput(note)
            click("Add Note")
            // waitShown rather than waitFor: the text just typed may still sit in the note field,
            // which would match before the note is posted.
            waitShown(note)
        }
        waitShown("First note")
        screenshot("vehicle-detail")

        click("Complete")
        compose.onNodeWithText("Final cost ($)").performTextInput("1500")
        compose.onNodeWithText("Mark complete").performClick()
        // Inactive shows the completion went through. The store then holds the final cost in
        // reconCost.
        waitFor("Inactive")
        val v = store.vehicle(1)!!
        assertFalse(v.isActive)
        assertEquals(1500.0, v.reconCost, 0.0)
        // Each of the three actions produced a notification, one per type.
        assertEquals(setOf("status_change", "note", "vehicle_complete"), store.notifications.map { it.type }.toSet())
        compose.onNodeWithContentDescription("Back").performClick()
        // Completed vehicles drop off the dashboard.
        waitFor("Dashboard"); waitGone("N1001")
    }

    @Test fun photosFromGalleryAndCamera() {
        open()
        // An 8×8 PNG is used as the image for both sources.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        click("Add photo"); compose.onNodeWithText("Gallery").performClick()
        activity { a ->
            val file = File(a.cacheDir, "photos/picked.png").apply { parentFile!!.mkdirs(); writeBytes(png) }
            val uri = FileProvider.getUriForFile(a, "com.zaltator.app.fileprovider", file)
            // Takes the intent the app started for a result and answers it as a picker would, with
            // the file's URI as data.
            val started = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        waitPhotos(1)

        click("Add photo"); compose.onNodeWithText("Camera").performClick()
        activity { a ->
            val started = shadowOf(a).nextStartedActivityForResult
            // The camera intent carries the URI the app wants the picture written to. The test
            // writes the PNG there and answers OK with no data, as a camera does.
            @Suppress("DEPRECATION") val out = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            a.contentResolver.openOutputStream(out)!!.use { it.write(png) }
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null)
        }
        waitPhotos(2)
        // The gallery image keeps its PNG type, while the camera one is stored as JPEG.
        assertEquals(listOf("image/png", "image/jpeg"), store.photos.map { it.mimeType })

        // Tapping a thumbnail opens the full screen view, which is closed again before deleting.
        compose.onAllNodesWithContentDescription("Photo ", substring = true)[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Full screen photo").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Close").performClick()

        compose.onAllNodesWithContentDescription("Delete photo")[0].performClick()
        // Deletion needs the confirm step; afterwards one photo stays, both on screen and in the
        // store.
        compose.onNodeWithText("Delete").performClick()
        waitPhotos(1)
        assertEquals(1, store.photos.size)
    }

    @Test fun editCostAndTargetDateThenDisable() {
        open()
        compose.onNodeWithText("Recon Cost ($)").performTextReplacement("777")
        compose.onNodeWithText("Target Ready").performTextReplacement("2030-01-15")
        click("Save changes")
        // The cost is shown formatted as $777.00, and the date is stored as entered.
        waitFor("$777.00"); waitFor("2030-01-15")
        assertEquals("2030-01-15", store.vehicle(1)!!.targetReadyDate)

        click("Disable")
        waitFor("Inactive")
        // Disable sets the store's disabled flag, and the screen then shows Inactive.
        assertTrue(store.vehicle(1)!!.disabled)
    }
}

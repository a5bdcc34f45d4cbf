/*
 * Robolectric tests that drive the add-on screen through the whole app, each opening an add-on
 * from the home rows first. They check the shown stats and texts, and the favourite toggle against
 * both Room and the stat counter. They also cover downloads into the app's external files folder
 * and the view intents that install them, saving a skin to the gallery, and copying a structure
 * command. The last test checks the download count kept in prefs. Expected names and numbers are
 * those served by the stub API that AppTest starts.
 */
package com.solvilin.modmasterminecraftpe

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/** Job 4: the add-on screen, opened from Home as the app runs. */
class AddonTest : AppTest() {

    /** Scrolls Home to the add-on, taps it and waits for the add-on screen. */
    private fun open(name: String) {
        // Home is ready once the Mods row shows; the first list with a scroll-to-index action is
        // then scrolled until a node with the add-on's name exists.
        waitFor("Mods")
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(name))
        waitFor(name).performScrollTo().performClick()
        // "You may also like" appears only once the add-on screen has loaded, so waiting for it
        // marks the screen as open.
        waitFor("You may also like")
    }

    /**
     * Unlike AppTest's tap, which fires the click action in place, this version scrolls the text
     * node into view and clicks it by touch, so controls further down the add-on screen are
     * reached first.
     */
    override fun tap(text: String) {
        waitFor(text).performScrollTo().performClick()
    }

    /**
     * The favourite control is the third node described as "back" on the add-on screen, so this
     * index depends on the screen's layout order.
     */
    private fun tapFavourite() = rule.onAllNodesWithContentDescription("back")[2].performClick()

    /**
     * Reads the ids stored in Room's favourites table, blocking the test thread until the query
     * returns.
     */
    private fun favourites() = runBlocking { rule.activity.db.favoriteDao().getFavorites().map { it.id } }

    /**
     * A null type to getExternalFilesDir gives the root of the app's external files folder, where
     * the downloads are expected.
     */
    private fun file(name: String) = File(rule.activity.getExternalFilesDir(null), name)

    @Test
    fun showsAddonWithStatsDescriptionRecommendationsAndMoreApps() {
        open("Friendly Dragons")
        // Downloads, favourites and the version requirement as the stub serves them for this
        // add-on.
        waitFor("5.4k")
        waitFor("310")
        waitFor("1.21+")
        waitFor("Tame and ride dragons.", substring = true)
        waitFor("Farm Animals Plus")
        waitFor("More apps")
        waitFor("Skin Studio")
    }

    @Test
    fun favouriteIsStoredPostedAndRemoved() {
        open("Farm Animals Plus")
        // The favourites stat starts at 104 and shows 105 after the tap, and Room then holds only
        // this add-on's id, 122.
        waitFor("104")
        tapFavourite()
        waitFor("105")
        rule.waitUntil(5_000) { favourites() == listOf("122") }
        tapFavourite()
        // Removal clears Room and the shown 105 at different moments, so both are polled in one
        // condition.
        rule.waitUntil(5_000) { favourites().isEmpty() && rule.onAllNodesWithText("105").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun downloadThenInstallFileAndTexturePack() {
        open("Friendly Dragons")
        tap("Add to the game")
        waitFor("Install texture pack")
        // Both the add-on file and its resource pack must be written and non-empty before the
        // install buttons are used.
        assertTrue(file("friendly_dragons.mcaddon").length() > 0)
        assertTrue(file("friendly_dragons_rp.mcpack").length() > 0)
        tap("Install")
        // Install must start an ACTION_VIEW intent whose data ends with the add-on's file name.
        nextIntent().let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.data.toString().endsWith("/friendly_dragons.mcaddon")) }
        tap("Install texture pack")
        assertTrue(nextIntent().data.toString().endsWith("/friendly_dragons_rp.mcpack"))
    }

    @Test
    fun skinDownloadsItsSkinPackAndSavesToGallery() {
        open("Green Creeper Suit")
        tap("Add to the game")
        waitFor("Install")
        assertTrue(file("green_creeper_suit.mcpack").length() > 0)
        // The gallery row Robolectric hands out is EXTERNAL_CONTENT_URI/1; its stream is kept here.
        val image = ByteArrayOutputStream()
        shadowOf(rule.activity.contentResolver).run {
            setNextDatabaseIdForInserts(0)
            registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), image)
        }
        tap("Save to gallery")
        waitFor("Saved to gallery")
        // single also asserts that saving made exactly one insert.
        val row = shadowOf(rule.activity.contentResolver).insertStatements.single().contentValues
        assertEquals("green_creeper_suit.png", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertTrue(image.size() > 0)
    }

    @Test
    fun structureShowsStepsCopiesCommandAndOpensVideo() {
        open("Stone Watchtower")
        waitFor("Step 1: install the pack")
        waitFor("Step 2: copy the command")
        waitFor("How to place it")
        tap("/structure load watchtower ~ ~ ~")
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A missing clip makes toString give the text "null", so a copy that never happened fails
        // this equality instead of throwing.
        assertEquals("/structure load watchtower ~ ~ ~", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        tap("Watch the video")
        assertEquals("https://video.example/structures", nextIntent().data.toString())
    }

    /** The review prompt counts downloads: one download stays one, however often the screen redraws. */
    @Test
    fun downloadIsCountedOnceWhenScreenRedraws() {
        open("Stone Watchtower")
        tap("Add to the game")
        waitFor("Install")
        waitFor("961") // the download's own stat answer is in before the favourite's
        // The favourite tap changes a stat and redraws the screen; waiting for its 59 makes sure
        // that redraw happened before the count is read.
        tapFavourite()
        waitFor("59")
        val prefs = LocalPrefsDataSource(rule.activity)
        // After one download and the later redraw, the stored count must be 2.
        assertEquals(2, prefs.int(prefs.countDownload, 1))
    }
}

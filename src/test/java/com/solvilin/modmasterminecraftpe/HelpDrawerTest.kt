package com.solvilin.modmasterminecraftpe

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 9, 10, 12 and 13: help, more apps, the drawer, page changes and HTTP errors. On a phone-sized
 * screen, as the drawer does not scroll.
 */
@Config(qualifiers = "w360dp-h640dp")
class HelpDrawerTest : AppTest() {

    /** Taps the home top bar's menu button: the top-left clickable on screen. */
    private fun openDrawer() {
        waitFor("Mods")
        // Idling first makes the bounds come from a settled layout.
        rule.waitForIdle()
        val menu = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= 0 && !it.boundsInRoot.isEmpty }.minBy { it.boundsInRoot.top + it.boundsInRoot.left }
        // Matched by semantics id, as the menu button has no text to find it by.
        rule.onNode(SemanticsMatcher("menu") { it.id == menu.id }).performClick()
        rule.waitForIdle()
    }

    @Test
    fun helpOpensOnServersPageFromServerCardAndHasManualTabPerRootCategory() {
        tap("Blockburg")
        tap("Promote")
        waitFor("How to join a server")
        waitFor("Tap Play: the game opens and adds the server to your list.")
        back()
        // Two backs: out of help, then out of the server card.
        back()
        openDrawer()
        tap("Help")
        waitFor("Help and manuals") // the server's text for the help route
        waitFor("Installing mods")
        waitFor("Mods come as .mcaddon files.")
        waitFor("Tap Download and wait for the file.")
        // Seeds has no manual, so it has no tab and each later tab keeps its own page.
        assertTrue(rule.onAllNodesWithText("Seeds").fetchSemanticsNodes().isEmpty())
        tap("Skins")
        waitFor("Installing skins")
        tap("Textures")
        waitFor("Installing textures")
        tap("Servers")
        waitFor("How to join a server")
    }

    @Test
    fun moreAppsTapOpensStorePage() {
        openDrawer()
        tap("More apps")
        waitFor("Block Maps")
        waitFor("Seed Finder")
        tap("Skin Studio")
        val intent = nextIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.example.skinstudio", intent.dataString)
    }

    @Test
    fun drawerSharesMailsAndReturnsHome() {
        openDrawer()
        tap("Share")
        val chooser = nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(
            "Add-ons, maps and skins in one app:\nhttps://play.google.com/store/apps/details?id=com.example.addons",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        )
        openDrawer()
        tap("Write to us")
        val mail = nextIntent()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        openDrawer()
        tap("Favourites")
        // Mods going away proves Favourites replaced home before the swipe opens the drawer.
        gone("Mods")
        rule.onRoot().performTouchInput { swipeRight() }
        tap("Home")
        waitFor("Mods")
    }

    @Test
    fun pageChangesAreCountedAndHttpErrorsReachMainActivity() {
        // The card is left only after the first vote, so the second vote happens on the card and
        // draws the 429.
        repeat(2) {
            tap("Blockburg")
            waitFor("play.blockburg.example:19132") // the card holds its server before the vote
            tap("Vote")
            if (it == 0) back()
        }
        // MainActivity's onErrorOccurred shows "code message"; the stub's 429 has an empty reason phrase.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.showedToast("429 ") }
        // Exactly four page changes, numbered 0 to 3, and nothing else may be logged under this
        // tag.
        assertEquals(
            (0..3).map { "countPageChange: $it" },
            ShadowLog.getLogsForTag("MainActivity").map { it.msg }
        )
    }
}

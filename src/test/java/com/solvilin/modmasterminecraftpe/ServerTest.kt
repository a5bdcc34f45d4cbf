package com.solvilin.modmasterminecraftpe

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 7 and 8: the servers list and the server card, against the stub server. */
class ServerTest : AppTest() {

    /** Home's first "Show all" (the server's wording for "See all") is the servers row's. */
    private fun openList() {
        waitFor("Blockburg")
        tap("Show all")
        waitFor("All countries")
        waitFor("Blockburg")
    }

    /** Opens Blockburg's card from the home row and waits for its address. */
    private fun openCard() {
        tap("Blockburg")
        waitFor("play.blockburg.example:19132")
    }

    /** Clickable icons without text on the card: the first is back, then favourite; the last is share. */
    private fun icons() = rule.onAllNodes(hasClickAction() and hasText("", substring = true).not()).fetchSemanticsNodes()
        .map { it.id }

    private fun tapIcon(id: Int) = rule.onNode(SemanticsMatcher("id $id") { it.id == id })
        .performSemanticsAction(SemanticsActions.OnClick)

    /** Waits, idling the main looper between checks so app coroutines resumed on it run. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    private fun startedIntent(): Intent {
        // Peeks until an intent is there, then pops it, so the wait does not consume it early.
        until { shadowOf(rule.activity).peekNextStartedActivity() != null }
        return shadowOf(rule.activity).nextStartedActivity
    }

    /**
     * Only the latest toast counts; an earlier one with the same text does not end the wait.
     */
    private fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun listFiltersByCountryAndTagAndRefreshes() {
        openList()
        tap("All countries")
        tap("USA")
        // Waiting for Blockburg to go keeps the next check off the old, unfiltered list.
        gone("Blockburg")
        waitFor("Sky Islands")
        tap("Creative")
        gone("Sky Islands")
        // The first row, which showed Sky Islands, opens its new server.
        tap("Party Games")
        waitFor("party.games.example:19134")
        back()
        // Another country keeps the chosen tag's filter.
        tap("USA")
        tap("All countries")
        waitFor("Kreatywni")
        // Creative is still chosen, so Blockburg stays out even across all countries.
        assertEquals(0, rule.onAllNodesWithText("Blockburg").fetchSemanticsNodes().size)
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("Party Games"))).performTouchInput { swipeDown() }
        waitFor("Sky Islands")
    }

    @Test
    fun playStartsTheGameLink() {
        openList()
        tap("Play")
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The game link carries the server name and address joined by a pipe.
        assertEquals("minecraft:?addExternalServer=Blockburg|play.blockburg.example:19132", intent.dataString)
    }

    @Test
    fun tapOpensCardWithDetailsAndStats() {
        openList()
        openCard()
        waitFor("212 / 500")
        waitFor("1.21")
        waitFor("Survival")
    }

    @Test
    fun likeCountsOnceThenShows429AndMarksLiked() {
        openCard()
        tap("Vote")
        waitFor("341")
        // After a counted like the button stays disabled.
        rule.onNodeWithText("Vote").assertIsNotEnabled()
        back()
        openCard()
        tap("Vote")
        // A second vote from a freshly opened card is refused by the stub with 429 and shown as
        // this toast.
        toast("You have already liked this server")
        rule.onNodeWithText("Vote").assertIsNotEnabled()
    }

    @Test
    fun favouriteStoresAndRemovesTheServer() {
        val dao = rule.activity.db.favoriteDao()
        openCard()
        // Index 1 is the favourite icon; index 0 is back.
        tapIcon(icons()[1])
        // Id 1 is Blockburg's server id.
        until { runBlocking { dao.getFavoriteServer("1") } != null }
        // A card opened again reads the stored flag, so the next tap removes the row.
        back()
        openCard()
        tapIcon(icons()[1])
        until { runBlocking { dao.getFavoriteServer("1") } == null }
    }

    @Test
    fun copyPutsTheAddressOnTheClipboard() {
        openCard()
        tap("play.blockburg.example:19132")
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("play.blockburg.example:19132", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun shareStartsAChooser() {
        openCard()
        tapIcon(icons().last())
        val intent = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        val text = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
        // Only the prefix of the shared text is fixed.
        assertEquals(true, text?.startsWith("Blockburg - Join me on this server:"))
    }
}

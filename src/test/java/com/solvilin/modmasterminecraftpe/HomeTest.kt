package com.solvilin.modmasterminecraftpe

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.solvilin.modmasterminecraftpe.models.addon.StatResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {

    /** Scrolls the screen's vertical list until an item with the text is there; pages load on the way. */
    private fun scrollTo(text: String) = rule.waitUntil(20_000) {
        runCatching {
            // Both matchers are needed: horizontal rows and tab rows can also scroll to an index,
            // but only the main list has a vertical range.
            rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasText(text))
        }.isSuccess
    }

    /** Job 1: the splash counts its progress, then home shows with the server's texts stored in Room. */
    @Test
    fun startLoadsLocaleIntoRoomThenHome() {
        // Any percentage proves the splash counted its progress.
        waitFor("%", substring = true)
        waitFor("Mods")
        waitFor("Show all") // the server's wording for "See all"
    }

    /** Job 2: rows of the root categories with their newest add-ons and the servers; a pull reloads them. */
    @Test
    fun homeRowsReloadOnPull() {
        waitFor("Farm Animals Plus")
        waitFor("Blockburg")
        waitFor("340")
        runBlocking {
            // The stub's data is changed behind the screen's back, so only a reload can show 341
            // and 105.
            rule.activity.mineApi.likeServer(1)
            rule.activity.mineApi.postStatistics(StatResponse("increment", "favorites"), "122")
        }
        // Swipes down on the scrollable content holding Show all to trigger the pull to refresh.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("Show all"))).performTouchInput { swipeDown() }
        waitFor("341")
        waitFor("105") // the add-on rows take the reloaded add-ons too, not the ones first remembered
        tap("Farm Animals Plus") // and open the reloaded add-on, not the one first shown
        waitFor("You may also like")
        // The old count must be gone on the add-on screen too.
        assertTrue(rule.onAllNodesWithText("104").fetchSemanticsNodes().isEmpty())
    }

    /** Job 3: a root category opens with its children as tabs; a tab's list pages past its first 15. */
    @Test
    fun categoryTabsPageTheirAddons() {
        waitFor("Mods").performClick()
        waitFor("Pocket Backpack")
        scrollTo("Stone Sickle")
        waitFor("Mobs").performClick()
        waitFor("Farm Animals Plus")
    }

    /** Job 3, the skins branch: category 16 lays its tabs out as a two-column grid. */
    @Test
    fun skinsCategoryShowsAGrid() {
        waitFor("Skins").performClick()
        val first = waitFor("Blue Knight").fetchSemanticsNode().boundsInRoot
        val second = waitFor("Red Archer").fetchSemanticsNode().boundsInRoot
        // Same top and increasing left put both skins on one row, as a grid lays them out.
        assertTrue(first.top == second.top && first.left < second.left)
    }

    /** Job 11: home's "New add-ons" button opens the newest add-ons, paged down to the oldest. */
    @Test
    fun newAddonsListPages() {
        waitFor("New add-ons").performClick()
        waitFor("Soft Toon")
        scrollTo("Iron Hammer")
    }
}

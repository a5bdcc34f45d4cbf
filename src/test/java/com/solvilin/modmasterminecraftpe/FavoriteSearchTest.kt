package com.solvilin.modmasterminecraftpe

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.FavoriteServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Favourites (job 5) and search (job 6) from the home screen on. */
class FavoriteSearchTest : AppTest() {

    /** The home top bar's menu (0) or search (1) button. */
    private fun homeBarButton(index: Int) {
        waitFor("Mods")
        // The top bar's buttons are found as siblings of the node holding Home, so reordering them
        // changes which index opens menu or search.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText("Home"))))[index]
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Counts in the unmerged tree, so 0 means no node at all shows the text.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    private fun openFavourites() {
        homeBarButton(0)
        tap("Favourites")
        rule.waitForIdle()
    }

    /**
     * Replaces the whole field, so one search text never adds to the last.
     */
    private fun search(text: String) = rule.onNode(hasSetTextAction()).performTextReplacement(text)

    @Test
    fun favouritesShowStoredAddonsAndServersByIdAndOpenThem() {
        runBlocking {
            // Written straight into Room before the screen opens, so the list can only show them
            // by reading Room on entry.
            rule.activity.db.favoriteDao().insert(FavoriteAddon("101"))
            rule.activity.db.favoriteDao().insertServer(FavoriteServer("1"))
            rule.activity.db.favoriteDao().insertServer(FavoriteServer("2"))
        }
        openFavourites()
        waitFor("Blockburg")
        tap("Iron Hammer")
        waitFor("Description")
        // The list reloads on every entry: what was unmarked meanwhile is gone after going back,
        // and the server left in the first row opens its own card.
        runBlocking {
            rule.activity.db.favoriteDao().delete("101")
            rule.activity.db.favoriteDao().deleteServer("1")
        }
        back()
        // Both unmarked items must vanish, the add-on and the server alike.
        rule.waitUntil(10_000) { count("Iron Hammer") == 0 && count("Blockburg") == 0 }
        tap("Sky Islands")
        waitFor("sky.islands.example:19132")
    }

    @Test
    fun searchInCategoryPagesMatchingAddonsAndOpensOne() {
        homeBarButton(1)
        // The Seeds chip, shown after the Skins chip is left out, searches Seeds.
        search("village")
        tap("Seeds")
        waitFor("Twin Villages")
        // A text no add-on holds shows the empty text.
        search("zzz")
        tap("Mods")
        waitFor("No found")
        // A new text searched from the keyboard pages the chip already chosen; its first row opens
        // its own add-on, not the one the row showed before.
        search("hammer")
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("Iron Hammer")
        search("e")
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("Friendly Dragons")
        assertEquals(0, count("Farm Animals Plus"))
        tap("Friendly Dragons")
        waitFor("Tame and ride dragons.", substring = true)
        back()
        waitFor("Friendly Dragons")
        val list = rule.onNode(hasScrollToIndexAction())
        // Index 14 is the last of the first 15 rows; reaching it asks for the next page.
        list.performScrollToIndex(14)
        // The second page of 15 starts with Ore Detector and ends with the oldest match.
        waitFor("Ore Detector")
        list.performScrollToNode(hasText("Iron Hammer"))
        tap("Iron Hammer")
        waitFor("Description")
    }

    @Test
    fun searchServersChipListsMatchingServersAndNoMatchEmptiesIt() {
        homeBarButton(1)
        search("sky")
        tap("Servers")
        waitFor("Sky Islands")
        // Blockburg holds no "sky", so the chip must leave it out.
        assertEquals(0, count("Blockburg"))
        // The first row of a new search opens its own server.
        search("blockburg")
        rule.onNode(hasSetTextAction()).performImeAction()
        // Waiting for the old row to go makes sure the row tapped next belongs to the new result.
        gone("Sky Islands")
        tap("Blockburg")
        waitFor("play.blockburg.example:19132")
        back()
        search("zzz")
        rule.onNode(hasSetTextAction()).performImeAction()
        // No server holds "zzz", so the list must empty.
        gone("Blockburg")
    }
}

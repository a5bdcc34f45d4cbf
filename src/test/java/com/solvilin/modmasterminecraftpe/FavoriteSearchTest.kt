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
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText("Home"))))[index]
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun count(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    /** Lists on screen that hold at least one tappable item. */
    private fun filledLists() = rule.onAllNodes(hasScrollToIndexAction() and hasAnyDescendant(hasClickAction())).fetchSemanticsNodes().size

    private fun openFavourites() {
        homeBarButton(0)
        tap("Favourites")
        rule.waitForIdle()
    }

    private fun search(text: String) = rule.onNode(hasSetTextAction()).performTextReplacement(text)

    @Test
    fun favouritesShowStoredAddonsAndServersByIdAndOpenThem() {
        openFavourites()
        assertEquals(0, filledLists())
        runBlocking {
            rule.activity.db.favoriteDao().insert(FavoriteAddon("101"))
            rule.activity.db.favoriteDao().insertServer(FavoriteServer("2"))
        }
        back()
        openFavourites()
        waitFor("Sky Islands")
        tap("Iron Hammer")
        waitFor("Description")
        // The list reloads on every entry: an add-on unmarked meanwhile is gone after going back.
        runBlocking { rule.activity.db.favoriteDao().delete("101") }
        back()
        rule.waitUntil(10_000) { count("Iron Hammer") == 0 }
        tap("Sky Islands")
        waitFor("sky.islands.example:19132")
    }

    @Test
    fun searchInCategoryPagesMatchingAddonsAndOpensOne() {
        homeBarButton(1)
        // An empty text lists nothing; a text no add-on holds shows the empty text.
        waitFor("Servers")
        assertEquals(0, filledLists())
        search("zzz")
        tap("Mods")
        waitFor("No found")
        // A new text searched from the keyboard pages the chip already chosen.
        search("e")
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("Friendly Dragons")
        assertEquals(0, count("Farm Animals Plus"))
        val list = rule.onNode(hasScrollToIndexAction())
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
        assertEquals(0, count("Blockburg"))
        search("zzz")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitUntil(10_000) { count("Sky Islands") == 0 }
    }
}

/*
 * Draws one paged addon as a lazy-grid cell and pushes AddonScreen for it on tap. As a Function4
 * it can stand where the grid expects item content taking scope, index, Composer and change flags;
 * invoke hands these to the composable content lambda.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreen
import com.solvilin.modmasterminecraftpe.screens.home.ui.AddonItem

internal class SearchGridItemContent (
    private val addons : LazyPagingItems<Addon>,
    private val navigator: Navigator,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    /**
     * Reading addons[index] lets Paging track the shown position and may start loading more; a
     * null entry (not loaded yet) leaves the cell empty.
     */
    internal val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        val addon = addons[index]
        if (addon != null) {
            // remember(addon) keeps one click lambda across recompositions, rebuilt only when the
            // addon changes.
            AddonItem(
                addon,
                Modifier.padding(5.dp).fillMaxWidth(),
                270.dp,
                remember(addon) { { navigator.push(AddonScreen(addon)) } }
            )
        }
    }

    // Runs the composable item body with the composer supplied by the lazy grid.
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // The cast lets the composable lambda be called with the Composer and change flags passed
        // explicitly.
        @Suppress("UNCHECKED_CAST")
        (content as Function4<LazyGridItemScope, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
    }
}

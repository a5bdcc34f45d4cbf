/*
 * Draws one paged addon as a full-width lazy-list row with a 10dp gap below and pushes AddonScreen
 * on tap. Being a Function4, it fits where the list expects item content with scope, index,
 * Composer and change flags, which invoke forwards to the composable content lambda.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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

internal class SearchListItemContent(
    private val addons : LazyPagingItems<Addon>,
    private val navigator: Navigator
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * A null addon means Paging has not loaded this position yet, and nothing is drawn.
     */
    internal val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val addon = addons[index]
        if (addon != null) {
            // The click lambda is remembered per addon, so recompositions reuse it until the addon
            // changes.
            AddonItem(
                addon,
                Modifier.fillMaxWidth().padding(bottom = 10.dp),
                150.dp,
                remember(addon) { { navigator.push(AddonScreen(addon)) } }
            )
        }
    }

    // Runs the composable item body with the composer supplied by the lazy list.
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Casting exposes the Composer and change-flag parameters so they can be passed straight
        // through.
        @Suppress("UNCHECKED_CAST")
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
    }
}

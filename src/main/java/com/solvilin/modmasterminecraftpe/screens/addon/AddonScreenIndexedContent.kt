/*
 * Draws one add-on row of a lazy list by index: it looks up the add-on, renders it as an AddonItem
 * and, when tapped, pushes an AddonScreen for that add-on onto the navigator.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.home.ui.AddonItem

class AddonScreenIndexedContent(
    private val items: List<Addon>,
    private val navigator: Navigator,
) {
    /**
     * An index outside items throws before anything is drawn.
     */
    val invoke: @Composable LazyItemScope.(Int) -> Unit = { i ->
        val addon = items[i]
        key(i) {
            // Click handler is remembered per index slot and add-on, so a refreshed row opens its
            // new copy
            val onClick = remember(addon) { { navigator.push(AddonScreen(addon)) } }
            // Add-ons with a null or blank name get a 130 dp wide row, others 260 dp.
            AddonItem(
                addon,
                Modifier.width(if (addon.name.isNullOrBlank()) 130.dp else 260.dp),
                maxHeight = 150.dp,
                onClick,
            )
        }
    }
}

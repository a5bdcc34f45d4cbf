/*
 * Draws one entry of a lazy list of apps by index, as an AppItem fixed at 110 dp wide.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.AppItem

class AddonScreenItemsContent(
    private val items: List<AppModel>,
) {
    /**
     * An index outside items throws.
     */
    val invoke: @Composable LazyItemScope.(Int) -> Unit = { i ->
        AppItem(Modifier.width(110.dp), items[i])
    }
}

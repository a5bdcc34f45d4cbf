package com.solvilin.modmasterminecraftpe.screens.servers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvilin.modmasterminecraftpe.models.servers.Tag

// Renders one tag chip of the filter row; each item pairs the selection state with its tag.
class TagFilterItem(
    private val items: List<Pair<Boolean, Tag>>,
    private val onClickTag: (Tag) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws; the list and the lazy row's item
        // count have to stay the same size.
        val (isSelected, tag) = items[index]
        // A tag without a name renders as an empty chip, and a click reports the tag itself.
        ChipItem(
            modifier = Modifier,
            text = tag.name.orEmpty(),
            selected = isSelected,
            onSelect = TagClickAction(onClickTag, tag)
        )
    }
}

/*
 * Wraps the tag filter row as a lazy-list item; each composition reads tags from the given
 * ServersUiState and passes them, full width, to TagsFilters with the tag click callback.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvilin.modmasterminecraftpe.models.servers.Tag

class TagsFilterItem(
    private val state: ServersUiState,
    private val onClickTag: (Tag) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TagsFilters(
            modifier = Modifier.fillMaxWidth(),
            tags = state.tags,
            onClickTag = onClickTag
        )
    }
}

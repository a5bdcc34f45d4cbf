/*
 * Adds the server's tag list to a lazy-list item by handing the card state's server to Tags.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.solvilin.modmasterminecraftpe.screens.servers.Tags

@Composable
internal fun LazyItemScope.ServerContentTags(
    state: CardServerUIState,
) {
    Tags(state.server)
}

/*
 * Puts the card's statistics into a lazy-list item by passing the state's server to ServerStats.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ServerContentStats(
    state: CardServerUIState,
) {
    ServerStats(server = state.server)
}

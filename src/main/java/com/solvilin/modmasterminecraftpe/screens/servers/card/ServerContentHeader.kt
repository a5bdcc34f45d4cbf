/*
 * Puts the card's header into a lazy-list item by passing the state's server to HeaderServer.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ServerContentHeader(
    state: CardServerUIState,
) {
    HeaderServer(server = state.server)
}

/*
 * Shows the server's address as a lazy-list item by handing Address the card state's server,
 * together with the clipboard manager and Android context read from the current composition
 * locals.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun LazyItemScope.ServerContentAddress(
    state: CardServerUIState,
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    Address(
        clipboardManager = clipboardManager,
        server = state.server,
        context = context,
    )
}

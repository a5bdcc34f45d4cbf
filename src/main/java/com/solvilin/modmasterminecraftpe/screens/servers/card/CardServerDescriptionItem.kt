/*
 * Renders a server's description as a lazy-list entry, passing the captured state's text and
 * locale to the shared Description composable.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.screens.addon.ui.Description

class CardServerDescriptionItem(
    private val state: CardServerUIState,
    private val localeState: LocaleText?
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        with(scope) {
            Description(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = state.server!!.description!!,
                lang = localeState
            )
        }
    }
}

/*
 * Builds share text from the server's name, the given text and a catalog link carrying the
 * server's id, then passes it and shareText to composeShare.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import android.content.Context
import com.solvilin.modmasterminecraftpe.screens.common.ui.composeShare

class ShareServerAction(
    private val context: Context,
    private val state: CardServerUIState,
    private val text: String,
    private val shareText: String,
) {

    suspend operator fun invoke() {
        composeShare(
            context,
            text = "${state.server?.name} - $text\nhttps://catalog.example/server?id=${state.server?.id}",
            shareTo = shareText
        )
    }
}

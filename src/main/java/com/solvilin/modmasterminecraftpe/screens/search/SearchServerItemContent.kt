/*
 * Draws one server from a plain list as a shadowed, rounded card row with two actions: a tap opens
 * CardServerScreen for that server and its index, and the play action calls playClick with the
 * context. Like the addon item classes, it implements Function4, and invoke forwards scope, index,
 * Composer and change flags to the composable content lambda.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.screens.servers.ServerItem
import com.solvilin.modmasterminecraftpe.screens.servers.card.CardServerScreen
import com.solvilin.modmasterminecraftpe.screens.servers.playClick

class SearchServerItemContent (
    private val items : List<Server>,
    private val playText : String,
    private val navigator: Navigator,
    private val context: Context
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * items is indexed directly, so an index outside it throws IndexOutOfBoundsException. Shadow
     * comes before clip, so it is drawn outside the clipped area, while the 8dp clip rounds the
     * secondary-colored background.
     */
    internal val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val server = items[index]
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .shadow(10.dp, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.secondary)
        ) {
            // Both callbacks are remembered with server as the key and are rebuilt only when it
            // changes.
            ServerItem(
                Modifier.padding(8.dp),
                server = server,
                text = playText,
                index = index,
                onClick = remember(server) { { navigator.push(CardServerScreen(server, index)) } },
                onPlayClick = remember(server) { { playClick(context, server) } }
            )
        }
    }

    // Runs the composable item body with the composer supplied by the lazy list.
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The cast lets the lambda receive the Composer and change flags explicitly.
        @Suppress("UNCHECKED_CAST")
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
    }
}

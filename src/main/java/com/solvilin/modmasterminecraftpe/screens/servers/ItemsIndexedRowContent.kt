/*
 * Draws one server row for an indexed lazy list: invoke takes the server at the given index, wraps
 * ServerItem in a padded, shadowed, rounded card, and gives it two click callbacks, one that opens
 * the server's details screen and one that starts playing that server.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.models.servers.Server

class ItemsIndexedRowContent(
    private val items: List<Server>,
    private val playText: String,
    private val navigator: Navigator,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must come from this same
        // list.
        val server = items[index]
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(10.dp)
                )
                .clip(shape = RoundedCornerShape(8.dp))
                .background(
                    color = MaterialTheme.colorScheme.secondary
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ServerItem(
                modifier = Modifier.padding(8.dp),
                server = server,
                text = playText,
                index = index,
                onClick = remember(server) {
                    ViewServerAction(
                        server = server,
                        navigator = navigator,
                        index = index
                    )
                },
                onPlayClick = remember(server) {
                    PlayServerAction(
                        server = server,
                        context = context
                    )
                }
            )
        }
    }
}

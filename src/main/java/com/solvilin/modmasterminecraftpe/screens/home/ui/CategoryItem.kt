/*
 * Builds the home screen's horizontal rows, one kind for add-ons and one for servers, each under a
 * shared title bar whose "see all" text calls the caller's onClick. Add-on rows reuse the indexed
 * key, content-type and content helpers from the add-on screen, so they render the same cards that
 * screen uses. Server rows draw a ServerItem for each server, with a view action that goes through
 * the navigator and a play action that uses the Android context. Labels come from the nullable
 * LocaleText through get with string resource ids.
 */
package com.solvilin.modmasterminecraftpe.screens.home.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreenIndexedContent
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreenIndexedContentType
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreenIndexedKey
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.servers.PlayServerAction
import com.solvilin.modmasterminecraftpe.screens.servers.ServerItem
import com.solvilin.modmasterminecraftpe.screens.servers.ViewServerAction
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h4
import kotlinx.collections.immutable.ImmutableList

/**
 * One home row: the category name with "see all", which opens the category, over its newest
 * add-ons.
 */
@Composable
fun CategoryItem(
    modifier: Modifier,
    name: String,
    items: ImmutableList<Addon>,
    navigator: Navigator,
    locale: LocaleText?,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so whatever it sets is applied before the full width and
    // the 16 dp top gap added here.
    Column(modifier = modifier.fillMaxWidth().padding(top = 16.dp)) {
        RowTitle(name, locale.get(R.string.watch_all), onClick)
        // The 16 dp horizontal content padding matches RowTitle's side padding, so the first card
        // lines up with the row name above it.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // This overload takes a count, a key function, a content-type function and the item
            // content; the lambda handed to AddonScreenIndexedKey returns the index and ignores
            // the add-on.
            items(
                items.size,
                AddonScreenIndexedKey({ index, _ -> index }, items),
                AddonScreenIndexedContentType(items),
                AddonScreenIndexedContent(items, navigator).invoke
            )
        }
    }
}

/**
 * Same layout as CategoryItem, but for servers; a null list gives an empty row under the title
 * instead of failing.
 */
@Composable
fun ServerItemCategory(
    modifier: Modifier,
    name: String,
    items: ImmutableList<Server>?,
    navigator: Navigator,
    locale: LocaleText?,
    onClick: () -> Unit
) {
    // The context is read once for the whole row and captured by every play action.
    val context = LocalContext.current
    // The play label is resolved once and passed to every server card.
    val play = locale.get(R.string.play)
    Column(modifier = modifier.fillMaxWidth().padding(top = 16.dp)) {
        RowTitle(name, locale.get(R.string.watch_all), onClick)
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each pair of actions is remembered per item and rebuilt only when that item's server
            // value changes, so recompositions hand ServerItem the same click handlers.
            itemsIndexed(items.orEmpty()) { index, server ->
                ServerItem(
                    modifier = Modifier.width(300.dp).padding(8.dp),
                    server = server,
                    text = play,
                    index = index,
                    onClick = remember(server) { ViewServerAction(server, navigator, index) },
                    onPlayClick = remember(server) { PlayServerAction(server, context) }
                )
            }
        }
    }
}

/**
 * The name sits at the start and the "see all" text at the end, pushed apart by SpaceBetween; only
 * the "see all" text is clickable, not the whole row.
 */
@Composable
private fun RowTitle(name: String, watchAll: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = name, style = h2.copy(color = MaterialTheme.colorScheme.onBackground))
        Text(
            text = watchAll,
            modifier = Modifier.clickable(onClick = onClick),
            style = h4.copy(color = MaterialTheme.colorScheme.primary)
        )
    }
}

/*
 * Renders the server detail card: a top bar with back, position, favorite and add controls sits
 * above a column whose scrolling list shows header, stats, address, tags, one native ad, an
 * optional description and an optional more-apps block, with the action buttons beneath the list.
 * Like, favorite, promote and add clicks go back up through the lambdas passed in, while back
 * navigation, play and share are handled here, and Address copies to the clipboard itself. One
 * native ad is fetched when the content enters composition and written into remembered state that
 * the ad list item reads.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.servers.OrderServer
import com.solvilin.modmasterminecraftpe.screens.servers.ServerStatsItem
import com.solvilin.modmasterminecraftpe.screens.servers.playClick
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import com.solvilin.modmasterminecraftpe.ui.theme.h4
import com.solvilin.modmasterminecraftpe.ui.theme.orange
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import io.appmetrica.analytics.AppMetrica
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Entry point of the card: stacks the top bar over the content and only forwards state and
 * callbacks. The screen-level state supplies the server and favorite flag to the top bar and
 * everything else to the content.
 */
@Composable
internal fun CardServerScreenContent(
    text: LocaleText?,
    state: CardServerUIState,
    navigator: Navigator,
    info: Info?,
    orderId: Int?,
    onLikeClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onPromoteClick: () -> Unit,
    onAddClick: () -> Unit,
    list: ImmutableList<AppModel>?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // orderId comes from the caller rather than from state and is only used by the top bar.
        ServerTopBar(navigator, orderId, state.server, onFavoriteClick, onAddClick, state.isFavorite)
        ServerContent(
            state = state,
            text = text,
            onLikeClick = onLikeClick,
            info = info,
            onPromoteClick = onPromoteClick,
            list = list,
        )
    }
}

/**
 * Shows three evenly spaced stat items (online count, likes, version); any missing value renders
 * as an empty string instead of "null".
 */
@Composable
fun ServerStats(server: Server?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null server or a null isOnline both count as offline, which selects the circle icon
        // and the error colour.
        val isOnline = server?.isOnline == true
        val onlineIcon = if (isOnline) R.drawable.signal_padding else R.drawable.circle
        val onlineColor = if (isOnline) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        // For onlineUsers 12 and maxUsers 100 this reads "12 / 100"; with no server it reads " /
        // ".
        ServerStatsItem(
            icon = onlineIcon,
            color = onlineColor,
            text = "${server?.onlineUsers ?: ""} / ${server?.maxUsers ?: ""}",
            style = h3
        )


        ServerStatsItem(
            icon = R.drawable.like_padding,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            text = "${server?.likes ?: ""}",
            style = h3
        )


        ServerStatsItem(
            icon = R.drawable.version_padding,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            text = "${server?.ver ?: ""}",
            style = h3
        )
    }
}

/**
 * Declared on ColumnScope so the list can use weight(1f) and share the parent column's height with
 * the buttons below it.
 */
@Composable
private fun ColumnScope.ServerContent(
    state: CardServerUIState,
    text: LocaleText?,
    onLikeClick: () -> Unit,
    info: Info?,
    onPromoteClick: () -> Unit,
    list: ImmutableList<AppModel>?,
) {

    val context = LocalContext.current

    // Held in remembered state so the loaded ad survives recomposition; it stays null until the
    // effect runs, so the ad item has to cope with null.
    val nativeAd = remember { mutableStateOf<NativeAd?>(null) }

    // The constant key makes the effect run once when ServerContent enters composition and again
    // only if it leaves and re-enters.
    LaunchedEffect(false) {
        // getOrNull(0) leaves the ad null instead of throwing when the returned set is empty.
        val nativeAdSet = Appodeal.getNativeAds(2)
        // Writing to the remembered state triggers recomposition of ServerContentNativeAd, which
        // receives the state holder itself rather than its value.
        nativeAd.value = nativeAdSet.getOrNull(0)
        Log.e("nativeAd", "Load ${nativeAd.value} ")
    }

    // weight(1f) gives the list only the height left after the unweighted Buttons are measured, so
    // the buttons stay visible below it; fillMaxSize alone would take the whole column.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are emitted in a fixed order: header, stats, address, tags, ad, then the two
        // optional blocks.
        item {
            ServerContentHeader(state)
        }
        item {
            ServerContentStats(state)
        }
        item {
            ServerContentAddress(state)
        }
        item {
            ServerContentTags(state)
        }
        item {
            ServerContentNativeAd(
                context = context,
                nativeAd = nativeAd
            )
        }

        // The description block is added only when the server has a description; the helper
        // returns a value that is then invoked with this item scope as its argument.
        if (state.server?.description != null) {
            item {
                CardServerDescriptionItem(state, text)(this)
            }
        }

        // A null or empty app list omits the more-apps block entirely.
        if (!list.isNullOrEmpty()) {
            item {
                CardServerMoreAppsItem(text, list)(this)
            }
        }
    }

    // Coroutines launched from this scope are cancelled when ServerContent leaves composition.
    val scope = rememberCoroutineScope()

    // Both strings are resolved during composition, outside the click lambda, so the share handler
    // captures already-resolved text.
    val shareText = text.get(R.string.share_servers_text)
    val shareTo = text.get(R.string.share_to)

    // Placed after the weighted list in the column, so the buttons sit under it. The play handler
    // reports the analytics event even when the server is null (with a null id) but starts play
    // only for a non-null server.
    Buttons(
        text = text,
        onLikeClick = onLikeClick,

        onPlayClick = {
            AppMetrica.reportEvent(
                "playserver", mapOf(
                    "server_id" to state.server?.id
                )
            )
            state.server?.let { playClick(context, it) }
        },
        onShareClick = {
            scope.launch {
                // The share action is built from the context, state and the two strings, and
                // invoked at once inside the launched coroutine.
                ShareServerAction(
                    context = context,
                    state = state,
                    text = shareText,
                    shareText = shareTo
                )()
            }
        },
        onPromoteClick = onPromoteClick,
        isLiked = state.isLiked
    )
}

/**
 * Lays out four actions in a flow row of at most two per row: play and share on the first row,
 * vote and promote on the second.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Buttons(
    text: LocaleText?,
    onLikeClick: () -> Unit,
    onPlayClick: () -> Unit,
    onShareClick: () -> Unit,
    onPromoteClick: () -> Unit,
    isLiked: Boolean,
) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = 2,
    ) {

        // weight(1f) lets play fill the row width left after the 48 dp share box, the 10 dp
        // spacing and its own 10 dp end padding.
        Button(
            modifier = Modifier
                .padding(end = 10.dp)
                .weight(1f)
                .height(48.dp),

            onClick = onPlayClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            contentPadding = PaddingValues(10.dp)
        ) {
            ButtonsPlayContent(text)
        }

        // A fixed 48 dp square matching the buttons' height; clip comes before clickable so the
        // press ripple keeps the rounded corners.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onShareClick() }
                .background(MaterialTheme.colorScheme.secondaryContainer),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Rounded.Share,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // Disabled once isLiked is true, which shows the secondary container colour at 30 % alpha;
        // the first two positional colours are the enabled container and content colours.
        Button(
            modifier = Modifier
                .padding(end = 10.dp)
                .weight(1f)
                .height(48.dp),
            enabled = !isLiked,
            onClick = onLikeClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.secondaryContainer.copy(
                    alpha = 0.3f
                )
            ),
            contentPadding = PaddingValues(10.dp)
        ) {
            ButtonsVoteContent(text)
        }


        // Shares the second row with the vote button and splits the width with it through equal
        // weights.
        Button(
            modifier = Modifier

                .padding(end = 10.dp)
                .weight(1f)
                .height(48.dp),
            onClick = onPromoteClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = orange,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            contentPadding = PaddingValues(10.dp)
        ) {
            ButtonsPromoteContent(text)
        }
    }
}

/**
 * Shows the server logo and name side by side; a null server gives an empty name and a null image
 * model for the logo.
 */
@Composable
fun HeaderServer(
    server: Server?,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The image model is supplied as a lambda, so the logo URL is read from the server
            // when the image requests it.
            GlideImage(
                imageModel = { server?.logo },
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .size(64.dp),
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                // placeholder shown while the logo loads
                loading = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                    )
                }
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {

                Text(
                    modifier = Modifier,
                    text = server?.name ?: "",
                    style = h2.copy(color = MaterialTheme.colorScheme.onBackground),
                )
            }
        }
    }
}

/**
 * Shows the server address as a tappable pill that copies the address to the clipboard and
 * confirms it with a short toast.
 */
@Composable
internal fun Address(clipboardManager: ClipboardManager, server: Server?, context: Context) {
    // Modifier order matters here: the outer 16 dp padding lies outside the click area, and the
    // background is drawn inside the clipped shape with the inner padding added after it, so the
    // text sits 16 dp by 12 dp inside the coloured pill.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable {
                // A null address copies an empty string, and the toast below shows the same.
                clipboardManager.setText(AnnotatedString(server?.address ?: ""))
                // The toast text is a fixed prefix followed by the same address that was copied.
                Toast
                    .makeText(
                        context,
                        "Скопировано: " + (server?.address ?: ""),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
            .clip(RoundedCornerShape(8.dp))
            .padding(
                vertical = 0.dp,
                horizontal = 0.dp,
            )
            .background(
                MaterialTheme.colorScheme.primary.copy(
                    alpha = 0.7f
                )
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // weight(1f) lets the address take the width the copy label does not need, truncated to
        // one ellipsized line so the label is never pushed out.
        Text(
            text = server?.address ?: "",
            modifier = Modifier.weight(1f).padding(end = 6.dp),
            style = h3.copy(color = MaterialTheme.colorScheme.onPrimary),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Fixed label, also limited to one line and shown at 70 % alpha.
        Text(
            text = "Копировать",
            style = h4.copy(color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Top bar with back navigation, the server's order badge in the middle, then favorite and add
 * buttons on the right.
 */
@Composable
private fun ServerTopBar(
    navigator: Navigator,
    orderId: Int?,
    server: Server?,
    onFavoriteClick: () -> Unit,
    onAddClick: () -> Unit,
    favorite: Boolean?
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Back simply pops the current screen from the navigator.
        IconButton(
            modifier = Modifier.size(40.dp),
            onClick = { navigator.pop() },
            content = {
                Icon(
                    tint = MaterialTheme.colorScheme.onBackground,
                    imageVector = Icons.Rounded.KeyboardArrowLeft,
                    contentDescription = null,
                )
            }
        )

        // The weighted box fills the space between the back button and the right-hand buttons,
        // keeping them pinned to the ends; the order badge appears only when a server is present.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            server?.let { OrderServer(orderId, it) }
        }

        // A null favorite is treated as not favorite; switching the flag animates between the
        // error and secondary container colours.
        val color by animateColorAsState(
            if (favorite == true)
                MaterialTheme.colorScheme.error
            else
                MaterialTheme.colorScheme.secondaryContainer,
            label = "",
        )

        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onFavoriteClick() }
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(R.drawable.ic_favorite),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // Adds an 8 dp gap, 4 dp on each side, between the favorite and add buttons.
        Spacer(Modifier.padding(4.dp))

        // Same 40 dp rounded style as the favorite button but with a fixed background, and clicks
        // go straight to onAddClick.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onAddClick() }
                .background(MaterialTheme.colorScheme.secondaryContainer),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Rounded.Add,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}

/*
 * Renders the servers screen with Jetpack Compose: a top bar above a pull-to-refresh list whose
 * rows are a country filter, a tag filter and one card per server. Callers pass in ServersUiState,
 * localized text and callbacks, and the screen reports clicks back through onCountryClick,
 * onClickTag and onRefresh. Only the country filter's expand flag is held locally. Each server
 * card has three parts: a header with a rank or badge, a logo with up to five tags, and a stats
 * row with a play button. playClick ties that button to an Appodeal rewarded video and opens
 * Minecraft's addExternalServer URI either directly or once the video finishes.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.models.servers.Tag
import com.solvilin.modmasterminecraftpe.screens.common.ui.ScreenTopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import com.solvilin.modmasterminecraftpe.ui.theme.h4
import com.solvilin.modmasterminecraftpe.ui.theme.number
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.collections.immutable.ImmutableList

/**
 * Stateless screen root where every value comes from parameters. The list body is built from the
 * same state, so one new ServersUiState redraws the filters and cards together.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenContent(
    state: ServersUiState,
    text: LocaleText?,
    list: ImmutableList<Country>?,
    country: Country?,
    navigator: Navigator,
    onClickTag: (tag: Tag) -> Unit,
    onCountryClick: (country: Country?) -> Unit,
    onRefresh: () -> Unit,
    openDrawer: () -> Unit,
) {
    val context = LocalContext.current
    // Resolved once here and handed down, so every server card reuses the same play label instead
    // of looking it up per row.
    val playText = text.get(R.string.play)
    Column(
    ) {
        ScreenTopBar(
            text.get(R.string.servers),
            navigator,
            true
        )
        // refreshing follows loadState, so the spinner shows exactly while state is Loading.
        // onRefresh only asks the caller to reload, and the flag drops once the caller publishes a
        // state that is not Loading.
        val pullRefreshState =
            rememberPullRefreshState(
                refreshing = state.loadState == LoadState.Loading,
                onRefresh = onRefresh
            )
        // pullRefresh sits on the Box rather than on the list so that the indicator, drawn after
        // the list, overlays its top edge.
        Box(
            modifier = Modifier.pullRefresh(pullRefreshState)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = ScreenContentItems(
                    state, list, country, text, onCountryClick, onClickTag, playText, navigator, context
                )
            )
            // Reads the same Loading check as the state above, so the indicator and the gesture
            // always agree.
            PullRefreshIndicator(
                refreshing = state.loadState == LoadState.Loading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Adds rows in a fixed order: country filter, tag filter, then one row per server. The total is
 * two plus the server count, so with three servers there are five rows and server 0 is row 2. Only
 * the first row has a stable key; the others are identified by position.
 */
fun screenContentItems(
    state: ServersUiState,
    countries: ImmutableList<Country>?,
    selectedCountry: Country?,
    localeState: LocaleText?,
    onCountryClick: (Country?) -> Unit,
    onClickTag: (Tag) -> Unit,
    playText: String,
    navigator: Navigator,
    context: Context,
    scope: LazyListScope
) {
    scope.item(key = "CountriesFilter") {
        // Each helper call returns a content lambda that is invoked at once with the item scope,
        // so the row is built inside this item.
        CountriesFilterItem(countries, selectedCountry, localeState, onCountryClick)(this)
    }
    scope.item { TagsFilterItem(state, onClickTag)(this) }
    // items(count) supplies the index, which the row builder receives together with the whole
    // server list.
    scope.items(state.servers.size) {
        ItemsIndexedRowContent(state.servers, playText, navigator, context)(this, it)
    }
}

/**
 * Collapsible picker. The header shows the selected country, or an all-countries entry when
 * country is null, and tapping the header toggles the list below. Choosing an entry collapses the
 * list and calls onClick with that country, or with null for all countries.
 */
@Composable
fun CountriesFilter(
    list: ImmutableList<Country>?,
    country: Country?,
    text: LocaleText?,
    onClick: (country: Country?) -> Unit
) {
    var isExpandable by remember { mutableStateOf(false) }
    // Enabled only while open, so back first collapses the list and passes through to navigation
    // only when the list is closed.
    BackHandler(isExpandable) {
        isExpandable = false
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()

    ) {
        Row(
            modifier = Modifier
                .clickable {
                    isExpandable = !isExpandable
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes the remaining width, which keeps the expand icon pinned to the end.
            CountryItem(
                modifier = Modifier
                    .weight(1f),
                country = country ?: Country("\uD83C\uDF0D", text.get(R.string.all_country))
            )
            // Turned 180 degrees while open, flipping the arrow to show that the list can be
            // closed.
            Icon(
                painter = painterResource(R.drawable.expand),
                contentDescription = "expand",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .rotate(if (isExpandable) 180f else 0f)
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
        }
        AnimatedVisibility(visible = isExpandable) {
            Column {
                // The all-countries entry is offered only when a country is selected, because with
                // null it is already the current choice.
                if (country != null)
                    CountryItem(
                        Modifier
                            .clickable {
                                isExpandable = false
                                onClick(null)
                            },
                        Country("\uD83C\uDF0D", text.get(R.string.all_country))
                    )
                // A null list shows no countries. The extra horizontal padding indents the entries
                // under the header.
                list?.forEach {
                    CountryItem(
                        Modifier
                            .padding(horizontal = 8.dp)
                            .clickable {
                                isExpandable = false
                                onClick(it)
                            },
                        it
                    )
                }
            }
        }
    }
}

/**
 * One row holding an optional icon and the name. The name takes the remaining width, so a long
 * name wraps instead of pushing the icon away.
 */
@Composable
fun CountryItem(modifier: Modifier = Modifier, country: Country) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is nullable; when it is absent, only the name is drawn, with no leading gap.
        country.icon?.let {
            Text(
                text = country.icon!!,
                modifier = Modifier
                    .padding(end = 4.dp),
                style = h2.copy(
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
        }

        Text(
            text = country.name,
            modifier = Modifier
                .weight(1f),
            style = h2.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}

/**
 * Launches Minecraft with a request to add the server, gated by a rewarded video at the PlayButton
 * placement. When no such video can be shown, the URI opens at once; in both cases show is then
 * requested and callbacks are registered, and a finished video opens the same URI. For example,
 * name Alpha and address host:19132 give minecraft:?addExternalServer=Alpha|host:19132. A null
 * name is written as the text null.
 */
fun playClick(context: Context, server: Server) {
    if (!Appodeal.canShow(Appodeal.REWARDED_VIDEO, "PlayButton")) {
        try {
            // Any failure to start the intent, such as no app handling the minecraft scheme, is
            // shown as a toast instead of being thrown.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "minecraft:?addExternalServer=" + server.name + "|" + server.address
                    )
                )
            )
        } catch (_: Exception) {
            Toast.makeText(
                context,
                "Minecraft not found",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    // The cast requires context to be an Activity; a plain Context here throws ClassCastException.
    Appodeal.show(context as Activity, Appodeal.REWARDED_VIDEO, "PlayButton")
    // The server and context captured by this object are the ones used when a video later
    // finishes.
    Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
        override fun onRewardedVideoLoaded(isPrecache: Boolean) {
            // Called when ad is loaded
        }

        // Load failure, show failure and expiry each report the ads_failed string, and none of
        // them opens Minecraft.
        override fun onRewardedVideoFailedToLoad() {
            Toast.makeText(
                context,
                R.string.ads_failed,
                Toast.LENGTH_SHORT
            ).show()
            // Called when rewarded video failed to load
        }

        override fun onRewardedVideoShown() {
            // Called when rewarded video is shown
        }

        override fun onRewardedVideoShowFailed() {
            Toast.makeText(
                context,
                R.string.ads_failed,
                Toast.LENGTH_SHORT
            ).show()
            // Called when rewarded video show fails
        }

        // Only a finished video launches the game; the reward amount and currency are not used.
        override fun onRewardedVideoFinished(amount: Double, currency: String) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "minecraft:?addExternalServer=" + server.name + "|" + server.address
                        )
                    )
                )
            } catch (_: Exception) {
                Toast.makeText(
                    context,
                    "Minecraft not found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onRewardedVideoClosed(finished: Boolean) {
            // Called when rewarded video is closed
        }

        override fun onRewardedVideoExpired() {
            Toast.makeText(
                context,
                R.string.ads_failed,
                Toast.LENGTH_SHORT
            ).show()
            // Called when rewarded video is expired
        }

        override fun onRewardedVideoClicked() {
            // Called when rewarded video is clicked
        }
    })
}

/**
 * Card for one server: header, logo with tags, then stats with the play button, stacked 10 dp
 * apart. Tapping the card calls onClick, while the play button calls onPlayClick. modifier is
 * applied after the card's own background, clip and click, and imageTagsModifier reaches only the
 * logo row.
 */
@Composable
fun ServerItem(
    modifier: Modifier = Modifier,
    imageTagsModifier: Modifier = Modifier,
    server: Server,
    text: String,
    index: Int,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
) {
    // Keyed on the server, so a reused item slot computes the color again.
    val serverColor = remember(server) {
        getColorServer(server)
    }
    // A null server color falls back to the theme's secondary color.
    Column(
        modifier = Modifier
            .background(serverColor ?: MaterialTheme.colorScheme.secondary)
            .clip(RoundedCornerShape(6.dp))
            .clickable { onClick() }
            .then(modifier)
        ,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // header
        ServerHeader(index,server)

        // img and tags
        ImageAndTags(
            server,
            modifier = imageTagsModifier,
        )

        // statistics and button play
        StatisticsAndPlayBtn(server, text, onPlayClick)
    }
}

/**
 * Parses the server's color string as a number and uses it as ARGB; a missing or unparsable value
 * yields null. For example, 0xFF549900 decodes to an opaque color. By contrast, #FF0000 decodes to
 * 16711680, whose top byte is zero, so Color makes it fully transparent.
 */
fun getColorServer(server: Server): Color? =
    server.color?.decode()?.let {
        Color(it)
    }

/**
 * Long.decode accepts decimal, 0x or # hex, and leading-zero octal, each with an optional sign.
 * Any other input throws, and the exception is turned into null.
 */
fun String.decode(): Long? =
    try {
        java.lang.Long.decode(this)
    } catch (_: Exception) {
        null
    }

@Composable
fun StatisticsAndPlayBtn(server: Server, text: String, onPlayClick: () -> Unit) {
    // The three stat columns and the play button are spread with SpaceBetween, so the gaps between
    // them grow with the card width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // statistics
        val isOnline = server.isOnline
        // Only isOnline == true counts as online; false and null both show the error-colored
        // circle.
        ServerStatsItem(
            icon = if (isOnline == true) R.drawable.signal_padding else R.drawable.circle,
            color = if (isOnline == true) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
            text = "${server.onlineUsers} / ${server.maxUsers}"
        )
        // A missing version or like count shows an empty label but keeps its icon, so the columns
        // stay in place.
        ServerStatsItem(
            icon = R.drawable.version_padding,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            text = server.ver ?: ""
        )
        ServerStatsItem(
            icon = R.drawable.like_padding,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            text = server.likes?.toString() ?: ""
        )
        // play button
        Button(
            onClick = onPlayClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults
                .buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
            contentPadding = PaddingValues(10.dp)
        ) {

            Icon(
                painter = painterResource(R.drawable.play),
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimary,
                style = h4
            )
        }
    }
}

/**
 * Icon above a centered label. color tints only the icon, while the label always uses
 * onBackground.
 */
@Composable
fun ServerStatsItem(
    icon: Int,
    color: Color,
    text: String,
    style: TextStyle = h4
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = color
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            style = style,
        )
    }
}


/**
 * A 64 dp rounded logo beside the tag list. While the image loads, a secondary-colored box fills
 * the logo area.
 */
@Composable
private fun ImageAndTags(
    server: Server,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        GlideImage(
            imageModel = { server.logo },
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .size(64.dp),
            imageOptions = remember {
                // The options hold no server data, so they are created once and kept across
                // recompositions.
                ImageOptions(
                    contentScale = ContentScale.Crop
                )
            },
            loading = {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(MaterialTheme.colorScheme.secondary)
                )
            },
        )
        // tags
        Tags(server)
    }
}

/**
 * Wraps tags onto as many lines as needed and shows at most the first five. A null server or null
 * tag list leaves the row empty.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Tags(server: Server?) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        server?.tags?.take(5)?.forEach {
            TagItem(
                Modifier
                    .padding(
                        bottom = 4.dp,
                    ),
                tag = it,
            )
        }
    }
}

/**
 * Outlined label; a null tag still draws the border, with an empty label inside.
 */
@Composable
fun TagItem(modifier: Modifier, tag: Tag?) {
    Box(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.7f),
                RoundedCornerShape(6.dp),
            )
            .padding(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Text(
            text = tag?.name ?: "",
            style = h4.copy(
                color = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.7f)
            )
        )
    }
}

/**
 * Rank or badge, followed by the name kept to one line. A long name is cut with an ellipsis, and a
 * null name shows as empty.
 */
@Composable
fun ServerHeader(index: Int?, server: Server) {
    // header
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OrderServer(index, server)
        Spacer(Modifier.width(6.dp))
        Text(
            text = server.name ?: "",
            style = h3.copy(
                color = MaterialTheme.colorScheme.onBackground
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

    }
}

/**
 * A known icon value replaces the rank with a tinted badge. Any other value, including null, shows
 * # and the one-based rank, so index 0 shows #1. With a null index and no badge, nothing is drawn.
 */
@Composable
fun OrderServer(index: Int?, server: Server) {
    when (server.icon) {
        "bronze" -> OrderIcon(R.drawable.crown, Color(0xFFCF7E33))
        "silver" -> OrderIcon(R.drawable.crown, Color(0xFFBBBBBB))
        "boom" -> OrderIcon(R.drawable.boom, Color(0xFF549900))
        "gold" -> OrderIcon(R.drawable.crown, Color(0xFFFFC107))
        "star" -> OrderIcon(R.drawable.star_server, Color(0xFFFFC107))
        "heart" -> OrderIcon(R.drawable.heart, Color(0xFFF00404))
        "toxic" -> OrderIcon(R.drawable.toxic, Color(0xFF549900))
        "vipcrown" -> OrderIcon(R.drawable.vipcrown, Color(0xFFE0C106))
        else -> {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                index?.let {
                    Text(
                        text = "#",
                        style = number.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )
                    Text(
                        text = (index + 1).toString(),
                        style = number.copy(
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun OrderIcon(icon: Int, color: Color) {
    // A fixed 18 dp tinted icon, used for every badge kind above.
    Icon(
        painter = painterResource(icon),
        contentDescription = "crown",
        modifier = Modifier.size(18.dp),
        tint = color
    )
}

/**
 * Horizontally scrolling row with one entry per pair. tags.size sets the count, and each entry
 * receives the full list plus its own index.
 */
@Composable
fun TagsFilters(
    modifier: Modifier,
    tags: List<Pair<Boolean, Tag>>,
    onClickTag: (Tag) -> Unit,
) {
    LazyRow(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(
            horizontal = 16.dp
        )
    ) {
        items(tags.size) { TagFilterItem(tags, onClickTag)(this, it) }
    }
}

/**
 * Pill-shaped toggle: RoundedCornerShape(50) means 50 percent corners. The background animates
 * between the two colors whenever selected changes.
 */
@Composable
fun ChipItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onSelect: () -> Unit,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    unselectedColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
) {
    // Reading bg.value follows the animation frame by frame, while the text color switches at once
    // without animating.
    val bg = animateColorAsState(if (selected) selectedColor else unselectedColor)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(bg.value)
            .clickable(onClick = onSelect)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            text = text,
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondary,
            style = h3
        )
    }
}

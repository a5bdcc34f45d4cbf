/*
 * Renders the top of an add-on detail screen: a swipeable image carousel with back, help and
 * favorite buttons drawn over it, plus dot indicators when there is more than one image.
 * ImageHeader builds the image list once and shares one PagerState between HorizontalPager and
 * HorizontalPagerIndicator, while an endless effect advances that state every ten seconds. The
 * favorite button reads a favorite flow from the view model. A tap calls insertFavorite or
 * deleteFavorite, which post a statistics change and hand an updated addon copy to onChangeAddon
 * on success.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import cafe.adriel.voyager.navigator.Navigator

import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.Stat
import com.solvilin.modmasterminecraftpe.screens.addon.AddonViewModel
import com.solvilin.modmasterminecraftpe.screens.help.HelpScreen
import com.solvilin.modmasterminecraftpe.ui.theme.red
import com.solvilin.modmasterminecraftpe.ui.theme.white

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ImageHeader(
    addon: Addon,
    navigator: Navigator,
    viewModel: AddonViewModel,
    onChangeAddon: (Addon) -> Unit,
    ) {

    // Keyless remember keeps the first list for as long as this header stays composed, so a new
    // addon with different images passed in later does not change the pages. The list is null when
    // the addon has no image map, and page order follows the map's value order.
    val list = remember {
        addon.images?.values?.toList()
    }
    val coroutineScope = rememberCoroutineScope()
    // Starts as null until the flow emits, so the button is white and a tap goes down the insert
    // path until a stored favorite arrives.
    val favorite = viewModel.getFavorite(addon.id.toString()).collectAsState(null)
    // The page count is zero when there is no image list.
    val pagerState = rememberPagerState(pageCount = { list?.size ?: 0 })

    Box (contentAlignment = Alignment.TopStart) {
        // The zIndex keeps the buttons above the pager, which is composed later in the same Box
        // and would otherwise cover them.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .zIndex(10f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            RoundedButton(
                R.drawable.ic_back,
                modifier = Modifier.size(45.dp),
                tint = white,
                onClick = { navigator.pop() }
            )

            // Pushes the help and favorite buttons to the right edge.
            Spacer(Modifier.weight(1f))

            RoundedButton(
                R.drawable.help,
                modifier = Modifier.size(45.dp),
                tint = white,
                onClick = { navigator.push(HelpScreen(false)) }
            )

            Spacer(Modifier.width(10.dp))

            // Red means a favorite record exists, and a click toggles it.
            RoundedButton(
                R.drawable.ic_favorite,
                modifier = Modifier
                    .size(45.dp)
                    .padding(top = 2.dp),
                tint = if (favorite.value != null) red else white,
                onClick = {
                    if (favorite.value == null) insertFavorite(viewModel, addon, coroutineScope, onChangeAddon)
                    else deleteFavorite(viewModel, addon, coroutineScope, onChangeAddon)
                }
            )
        }

        if (list != null) {
            // Dots appear only when there are at least two images.
            if (list.size > 1) {
                HorizontalPagerIndicator(
                    pageCount = list.size,
                    pagerState = pagerState,
                    modifier = Modifier.padding(16.dp).zIndex(10f)
                )
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
            ) { page ->
                ImageItem(list[page])
            }
        }
    }

    // Advance to the next image every 10 seconds, wrapping around to the first one
    LaunchedEffect(false) {
        // The constant key starts the loop once and cancels it when the header leaves composition.
        // The first delay gives the opening image a full ten seconds.
        delay(10000)
        while (true) {
            var index = pagerState.currentPage + 1
            // Example: with three images on page 2, index 3 is past lastIndex 2, so it wraps to 0.
            if (index > (list?.lastIndex ?: 0)) index = 0
            pagerState.animateScrollToPage(index)
            delay(10000)
        }
    }
}

/**
 * Needs a BoxScope receiver so the row can align to the bottom center of the header Box.
 */
@Composable
fun BoxScope.HorizontalPagerIndicator(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) { repeat(pageCount) { iteration ->
        val color = if (pagerState.currentPage == iteration) {
            Color.LightGray
        } else Color.DarkGray.copy(alpha = .5f)

        // Padding comes before clip, so each 8dp dot has a 2dp gap outside its circle.
        Box(
            modifier = Modifier
                .padding(2.dp)
                .clip(CircleShape)
                .background(color)
                .size(8.dp)
        )}
    }
}

/**
 * The request runs in the header's remembered scope, so it is cancelled if the header leaves
 * composition. Error and exception responses are only logged, and onChangeAddon is not called for
 * them.
 */
private fun insertFavorite(viewModel: AddonViewModel, addon: Addon, scope: CoroutineScope, onChangeAddon: (Addon) -> Unit) {
    viewModel.insertFavorite(addon.id.toString())
    scope.launch {
        when (val response = viewModel.postStatistics(addon.id.toString(), "favorites", "increment")) {
            is ApiError -> Log.e("postStat", response.message.toString())
            is ApiException -> Log.e("postStat", response.e.message.toString())
            is ApiSuccess -> {
                Log.e("postStat", response.data.toString())
                // Example: if stat.favorites is 5 and the server returns 6, the copy has 6 and
                // keeps the other stat fields. With no stat at all, a new Stat holding only
                // favorites is built.
                onChangeAddon(
                    addon.copy(
                        stat = addon.stat?.copy(favorites = response.data.favorites) ?: Stat(
                            favorites = response.data.favorites
                        )
                    )
                )
            }
        }
    }
}

/**
 * Mirrors insertFavorite, but sends "decrement" after the view model deletes the favorite.
 */
private fun deleteFavorite(viewModel: AddonViewModel, addon: Addon, scope: CoroutineScope, onChangeAddon: (Addon) -> Unit) {
    viewModel.deleteFavorite(addon.id.toString())
    scope.launch {
        when (val response = viewModel.postStatistics(addon.id.toString(), "favorites", "decrement")) {
            is ApiError -> Log.e("postStat", response.message.toString())
            is ApiException -> Log.e("postStat", response.e.message.toString())
            is ApiSuccess -> {
                Log.e("postStat", response.data.toString())
                onChangeAddon(
                    addon.copy(
                        stat = addon.stat?.copy(favorites = response.data.favorites) ?: Stat(
                            favorites = response.data.favorites
                        )
                    )
                )
            }
        }
    }
}

/*
 * Builds the help screen: a top bar, a scrollable row of category tabs with a servers tab at the
 * end, and a horizontal pager whose pages show manual points. HelpScreenContent collects the view
 * model's flows and owns one PagerState that Tabs and Pages share, so tapping a tab scrolls the
 * pager and swiping moves the tab selection. Pager pages first cover the manuals list by index,
 * and any index past it shows the server manual points. Page decodes each manual's JSON text into
 * ManualPoints, and Point draws one entry as text, an optional image and an optional link button.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.google.gson.Gson
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.manual.Manual
import com.solvilin.modmasterminecraftpe.models.manual.ManualPoints
import com.solvilin.modmasterminecraftpe.models.manual.Point
import com.solvilin.modmasterminecraftpe.screens.ScreenRoute
import com.solvilin.modmasterminecraftpe.screens.common.ui.TopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.getCategoryIcon
import com.solvilin.modmasterminecraftpe.screens.search.SearchScreen
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import com.solvilin.modmasterminecraftpe.ui.theme.manual
import com.solvilin.modmasterminecraftpe.ui.theme.p
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen; isServer only decides whether the pager moves away from the
 * first page once the server manual arrives.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HelpScreenContent(
    modifier: Modifier,
    navigator: Navigator,
    viewModel: HelpViewModel,
    isServer: Boolean
) {
    // locale is collected with an explicit null initial value, so until it emits, the title falls
    // back to the bundled string through the null-safe reads below.
    val locale = viewModel.locale.collectAsState(initial = null)
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val categoryList by viewModel.categoryList.collectAsState()
    val manuals by viewModel.manuals.collectAsState()
    val serverManual by viewModel.serverManual.collectAsState()
    // The count lambda reads the delegated states, so the page count follows them: 3 manuals and a
    // loaded server manual give 4 pages, and before either loads the pager has 0 pages.
    val pagerState = rememberPagerState { (manuals?.size ?: 0) + if (serverManual != null) 1 else 0 }

    // The effect is keyed on serverManual, so it reruns each time that value changes, and it
    // scrolls only when the value is non-null and isServer is true. For example, 3 categories make
    // it scroll to page 4, and a null categoryList makes it scroll to page 0.
    LaunchedEffect(serverManual) {
        if (serverManual != null && isServer) {
            pagerState.animateScrollToPage(categoryList?.let { it.size + 1 } ?: 0)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title is the locale text stored under the help route key, and the bundled string is
        // used while locale, its texts or that key are missing.
        TopBar(
            screenName = locale.value?.texts?.get(ScreenRoute.Help.route) ?: stringResource(R.string.help),
            navigationIcon = {
                IconButton(
                    onClick = {
                        navigator.pop()
                    },
                    content = {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = "back",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                )
            },
            actions = {
                IconButton(
                    onClick = { navigator.push(SearchScreen()) },
                    content = {
                        Icon(
                            Icons.Default.Search,
                            contentDescription = stringResource(R.string.search),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                )
            }
        )
        // While refreshing, a thin bar appears above the tabs without hiding the content.
        if (isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // The tabs and pager appear only once manuals is non-null; until then only the top bar and
        // the progress bar are laid out.
        if (manuals != null) {
            // The servers tab is appended after the categories with id Int.MAX_VALUE, so its index
            // equals the categoryList size, e.g. index 3 after three categories. It is added even
            // while serverManual is still null, and a null categoryList passes null, so Tabs draws
            // nothing.
            Tabs(
                Modifier.fillMaxWidth(),
                pagerState,
                categoryList?.plus(
                    Category(
                        id = Int.MAX_VALUE,
                        name = locale.value.get(R.string.servers),
                        icon = "server"
                    )
                ),
                serverManual,
                locale.value
            )
            // weight(1f) gives the pager all the height left in the Column after the bars and
            // tabs.
            Pages(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                pagerState,
                manuals,
                serverManual,
                locale.value
            )
        }
    }
}

/**
 * Draws the tab row only for a non-null list; the selection and the indicator both come from
 * pagerState.currentPage, so the highlighted tab follows swipes as well as taps.
 */
@Composable
fun Tabs(
    modifier: Modifier,
    pagerState: PagerState,
    categories: List<Category>?,
    points: ManualPoints?,
    text: LocaleText?
) {
    if (categories != null) {
        // Clicks run outside composition, so the suspending scroll calls need this scope, which is
        // tied to the composition.
        val scope = rememberCoroutineScope()
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            backgroundColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            edgePadding = 16.dp,
            indicator = { tabPositions ->
                Box(
                    with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) }
                        .height(2.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.onPrimary)
                )
            }
        ) {
            // Each tab's index i is also the pager page it scrolls to, so the tab order must match
            // the page order.
            categories.forEachIndexed { i, category ->
                TabManualItem(pagerState, i, scope, category, categories)
            }
        }
    }
}

/**
 * Draws one tab as an icon above its name; it gets the full list and reads list[i] for the name,
 * which is the same entry as category.
 */
@Composable
private fun TabManualItem(
    state: PagerState,
    i: Int,
    scope: CoroutineScope,
    category: Category,
    list: List<Category>
) {
    // The selected tab uses full onPrimary and the others use the same color at 60% opacity;
    // reading currentPage here recomposes the tab as the page changes.
    val color = if (state.currentPage == i) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.6f)
    }
    Column(
        modifier = Modifier
            .clickable {
                // animateScrollToPage suspends until the animation ends, so it is launched in the
                // scope and not called directly from the click lambda.
                scope.launch {
                    state.animateScrollToPage(i)
                }
            }
            .padding(top = 5.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.padding(0.dp)) {
            // A null icon key is passed to getCategoryIcon as an empty string.
            Icon(
                painter = painterResource(getCategoryIcon(category.icon ?: "")),
                contentDescription = list[i].name,
                modifier = Modifier.padding(bottom = 3.dp),
                tint = color
            )
        }
        Text(text = list[i].name, style = p.copy(color = color))
    }
}

/**
 * Maps pager page indexes to content: an index inside the manuals list shows that manual, and
 * every other index shows the server points.
 */
@Composable
fun Pages(
    modifier: Modifier,
    pagerState: PagerState,
    manuals: List<Manual>?,
    serverManualPoints: ManualPoints?,
    text: LocaleText?
) {
    // For example, with 3 manuals, pages 0 to 2 show Page and page 3 shows the server list.
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        val manual = manuals?.getOrNull(page)
        // The server page may render before its points load; title, description and list then
        // fall back to empty values.
        if (manual != null) {
            Page(manual = manual)
        } else {
            // The server list has the same layout as Page: one header item, then one item per
            // point, though its heading reads the title field where Page reads header.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp)
            ) {
                item {
                    Column {
                        Text(
                            text = serverManualPoints?.title ?: "",
                            style = h3,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = serverManualPoints?.description ?: "",
                            style = p,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
                // A null points list yields no items rather than failing.
                items(
                    items = serverManualPoints?.points ?: listOf(),
                    itemContent = {
                        Point(it)
                    }
                )

            }
        }
    }
}

/**
 * Decodes the manual's JSON text and shows its header, description and points in a lazy list.
 */
@Composable
fun Page(manual: Manual?) {
    // Parsing runs on every recomposition of Page, not once per manual; Gson returns null for a
    // null JSON string, and the null-safe reads below absorb that.
    val points = Gson().fromJson(manual?.manual, ManualPoints::class.java)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp)
    ) {
        // With no JSON text the list holds one empty item, so the page stays blank.
        if (manual?.manual == null) {
            item { }
        } else {
            item {
                Column {
                    Text(
                        text = points?.header ?: "",
                        style = h3,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    Text(
                        text = points?.description ?: "",
                        style = p,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
            // Points keep their JSON order, and each one is drawn by Point below.
            items(
                items = points?.points ?: listOf(),
                itemContent = {
                    Point(point = it)
                }
            )
        }
    }
}

/**
 * Draws one manual point: the text always, then the image and the link button only when their
 * fields are present.
 */
@Composable
fun Point(point: Point) {
    val context = LocalContext.current
    // A null text still renders an empty HtmlLinkText, so every point keeps its top and bottom
    // padding.
    val description = point.text ?: ""
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HtmlLinkText(
            Modifier
                .fillMaxWidth()
                .padding(top = 25.dp, bottom = 5.dp),
            text = description,
            style = manual.copy(color = MaterialTheme.colorScheme.onBackground)
        )
        // isNullOrEmpty skips both missing and empty image strings.
        if (!point.img.isNullOrEmpty()) {
            // The 5dp border wraps the image's 10dp padding, so it frames the picture with a gap.
            Box(
                modifier = Modifier
                    .border(width = 5.dp, color = Color(0xFFFFB039))
            ) {
                // Glide loads point.img and shows a centered spinner until the image arrives;
                // FillWidth scales the image to the full width.
                GlideImage(
                    imageModel = { point.img },
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth(),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillWidth
                    ),
                    loading = {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                )
            }
        }

        // The button needs both a link and a label: a link without textbutton shows nothing, and a
        // label without a link is ignored.
        if (!point.link.isNullOrEmpty()) {
            if (!point.textbutton.isNullOrEmpty()) {
                // The click passes the parsed link to the system as an ACTION_VIEW intent, so
                // whichever app handles that URI opens it.
                Button(
                    onClick = {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(point.link)
                            )
                        )
                    },
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                    contentPadding = PaddingValues(
                        10.dp
                    )
                ) {
                    Text(
                        text = point.textbutton,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = h3
                    )
                }
            }
        }
    }
}

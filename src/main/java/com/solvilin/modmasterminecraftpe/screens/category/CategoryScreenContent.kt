/*
 * Builds a category browsing screen with a top bar and, when the category list has entries, a
 * scrollable tab row above a horizontal pager with one page per category. The tab row and the
 * pager share one PagerState, so tapping a tab animates the pager and swiping moves the tab
 * highlight. Each page takes a paging flow from CategoryViewModel, keyed by category id. It shows
 * the flow either as a single-column list or as a two-column grid, with a spinner row added while
 * a load runs. The row bodies come from the search screen's list and grid item content.
 */
package com.solvilin.modmasterminecraftpe.screens.category

import com.solvilin.modmasterminecraftpe.screens.search.SearchGridItemContent
import com.solvilin.modmasterminecraftpe.screens.search.SearchListItemContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.common.ui.ScreenTopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryScreenContent(
    category: Category?,
    list: List<Category>?,
    viewModel: CategoryViewModel,
    text: LocaleText?,
    scope: CoroutineScope
) {

    // The lambda is rebuilt only when the list changes, and a null list gives zero pages, so the
    // pager's page count always equals the number of tabs.
    val pageCount = remember(list) {
        {
            list?.size ?: 0
        }
    }
    // One state drives both the tab row and the pager, which keeps the selected tab and the
    // visible page in step.
    val state = rememberPagerState(pageCount = pageCount)
    // Throws if no Voyager navigator is provided higher in the composition.
    val navigator = LocalNavigator.currentOrThrow
    Column(
        Modifier.fillMaxSize()
    ) {
        // When no category is given, the title falls back to the localized new_addon string.
        ScreenTopBar(
            title = category?.name ?: text.get(R.string.new_addon),
            navigator = navigator,
            isServer = false,
        )
        // Tabs and pager appear only for a non-empty list, so the tab indicator's lookup of
        // tabPositions[currentPage] always has an entry; otherwise only the top bar shows.
        if(list.isNullOrEmpty().not()){
            CategoryTabRow(
                pagerState = state,
                scope = scope,
                categories = list
            )
            // weight(1f) gives the pager all the height left below the top bar and the tabs.
            Pages(
                Modifier
                    .fillMaxSize()
                    .weight(1f),
                state,
                list,
                viewModel,
                navigator,
                scope
            )
        }


    }
}

@ExperimentalFoundationApi
@Composable
fun Pages(
    modifier: Modifier,
    state: PagerState,
    categories: List<Category>?,
    viewModel: CategoryViewModel,
    navigator: Navigator,
    scope: CoroutineScope
) {
    HorizontalPager(
        state = state ,
        modifier = modifier,
    ) {
        // The page index comes from the shared state, whose count is the list size, so it stays in
        // range; a null list leaves the page blank.
        val category = categories?.get(it)
        if(category != null){
            // A category whose own id or parent_id is 16 gets the two-column grid; every other
            // category gets the list.
            if(category.parent_id == 16 || category.id == 16){
                PageGrid(
                    Modifier.fillMaxSize(),
                    category = category,
                    viewModel,
                    navigator,
                    scope
                )
            } else {
                Page(
                    Modifier.fillMaxSize(),
                    category = category,
                    viewModel,
                    navigator,
                    scope
                )
            }
        }
    }
}

/**
 * With no items loaded, this returns a state remembered per LazyPagingItems instance at position
 * 0; once items exist, it switches to the normal saveable list state.
 */
@Composable
fun <T : Any> LazyPagingItems<T>.rememberLazyListState(): LazyListState {
    // While no items are loaded, a separate state keyed to the items is used.
    return when (itemCount) {
        // Return a different LazyListState instance.
        0 -> remember(this) { LazyListState(0, 0) }
        // Return rememberLazyListState (normal case).
        else -> androidx.compose.foundation.lazy.rememberLazyListState()
    }
}

@ExperimentalFoundationApi
@Composable
fun Page(
    modifier: Modifier,
    category: Category,
    viewModel: CategoryViewModel,
    navigator: Navigator,
    scope: CoroutineScope
) {
    // Keyed on category.id, so the paging flow is created once per category and recomposition does
    // not restart paging.
    val addons = remember(category.id) {
        derivedStateOf {
            viewModel.getAddons(category.id)
        }
    }
    // Collects the flow in the caller's coroutine context without its job, so the collection
    // stops when this page leaves the composition.
    val items = addons.value.collectAsLazyPagingItems(scope.coroutineContext.minusKey(Job))

    // A single-column list with 16dp padding around it and 10dp between rows.
    LazyColumn(
        modifier = modifier ,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ){
        // Keys are row positions, not addon identities, and the constant content type lets every
        // addon row reuse the same kind of slot.
        items(
            count =  items.itemCount,
            key = { it },
            contentType = items.itemContentType { "contentType" },
        ) {
            // Each row gets the whole LazyPagingItems and its own index.
            PageItem(items, it, navigator = navigator)
        }
        // At most one spinner row is added after the items: a refresh takes precedence over an
        // append, and none shows when neither is loading.
        if(items.loadState.refresh is LoadState.Loading)
            item {
                ProgressIndicator()
            }
        else if(items.loadState.append is LoadState.Loading)
            item {
                ProgressIndicator()
            }

    }
}

@ExperimentalFoundationApi
@Composable
fun PageGrid(
    modifier: Modifier,
    category: Category,
    viewModel: CategoryViewModel,
    navigator: Navigator,
    scope: CoroutineScope,
) {

    // Same per-category flow caching as in Page, so the grid and the list behave alike across
    // recompositions.
    val addons = remember (category.id ){
        derivedStateOf {
            viewModel.getAddons(category.id)
        }
    }
    // Uses the same job-free context as Page, which ties collection to this page's composition.
    val items = addons.value.collectAsLazyPagingItems(scope.coroutineContext.minusKey(Job))

    // Two fixed columns with 10dp gaps in both directions.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ){
        // Unlike the list, no contentType is given, so grid cells are keyed by position only.
        items(
            count =  items.itemCount,
            key = { it },
        ){
            PageGridItem(items, it, navigator = navigator)

        }
        if(items.loadState.refresh is LoadState.Loading)
            // maxLineSpan stretches the spinner across both columns instead of filling a single
            // cell.
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ){
                ProgressIndicator()
            }
        else if(items.loadState.append is LoadState.Loading)
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ){
                ProgressIndicator()
            }

    }
}

/**
 * A full-width, 150dp-tall rounded box with a 50dp spinner centered in it, used as the loading row
 * for both lists and grids.
 */
@Composable
@Preview
fun ProgressIndicator() {
    Box(
        Modifier
            .clip(RoundedCornerShape(10.dp))
            .height(150.dp)
            .fillMaxWidth()
            ,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(50.dp)
                .align(alignment = Alignment.Center)

        )
    }

}

/**
 * The highlighted tab and the 2dp indicator bar follow pagerState.currentPage, so they also move
 * when the user swipes the pager.
 */
@ExperimentalFoundationApi
@Composable
private fun CategoryTabRow(
    pagerState: PagerState,
    categories: List<Category>?,
    scope: CoroutineScope
) {
    // Define the tabs having text initially
    ScrollableTabRow(
        // Our selected tab is our current page
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        edgePadding = 0.dp,
        indicator = {tabPositions ->
            Box(
                Modifier
                    .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    .height(2.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.onPrimary)
            )
        }
    ) {
        // One tab per category, and its index is the same as the pager page index.
        categories?.forEachIndexed { index, _ ->
            val selected = pagerState.currentPage == index
            // animateScrollToPage suspends, so the click handler launches it in the caller's
            // scope.
            Tab(
                selected = selected,
                onClick = { scope.launch { scrollToCategoryPage(pagerState, index) } },
                text = { CategoryTabText(categories = categories, index = index) },
                selectedContentColor = MaterialTheme.colorScheme.onSecondary,
                unselectedContentColor = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.6f),
            )
        }
    }
}

/**
 * The list and grid rows of a category page: the bodies that the search screen's paged rows hold.
 */
@Composable
fun LazyItemScope.PageItem(addons: LazyPagingItems<Addon>, index: Int, navigator: Navigator) =
    SearchListItemContent(addons, navigator).content(this, index)

/**
 * The grid counterpart of PageItem: each call creates a SearchGridItemContent and renders the
 * addon at the given index in this grid cell's scope.
 */
@Composable
fun LazyGridItemScope.PageGridItem(addons: LazyPagingItems<Addon>, index: Int, navigator: Navigator) =
    SearchGridItemContent(addons, navigator).content(this, index)

/**
 * Suspends until the pager's scroll animation to the page finishes.
 */
private suspend fun scrollToCategoryPage(pagerState: PagerState, index: Int) =
    pagerState.animateScrollToPage(index)

@Composable
private fun CategoryTabText(categories: List<Category>, index: Int) {
    // The index comes from forEachIndexed over the same list, so it is always within bounds.
    Text(text = categories[index].name, style = h3)
}

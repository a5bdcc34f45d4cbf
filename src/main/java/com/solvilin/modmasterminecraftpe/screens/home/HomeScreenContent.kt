/*
 * Builds the home screen: a modal navigation drawer wraps a scaffold whose top bar opens the
 * drawer and whose body is a pull-to-refresh list driven by HomeUiState. HomeScreenContent ties
 * the drawer and top bar to the passed coroutine scope and hands HomeViewModel's getData to
 * HomeCategoryContent as the refresh action. The list is drawn only once rootCategory is non-null:
 * a categories button first, then the servers row, then one row per entry of rootCategory. Taps
 * push CategoryScreen or ServerScreen onto the Voyager navigator.
 */
package com.solvilin.modmasterminecraftpe.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.toCategory
import com.solvilin.modmasterminecraftpe.screens.category.CategoryScreen
import com.solvilin.modmasterminecraftpe.screens.common.ui.DrawerBody
import com.solvilin.modmasterminecraftpe.screens.common.ui.TopActionBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.home.ui.CategoriesButton
import com.solvilin.modmasterminecraftpe.screens.home.ui.CategoryItem
import com.solvilin.modmasterminecraftpe.screens.home.ui.ServerItemCategory
import com.solvilin.modmasterminecraftpe.screens.servers.ServerScreen
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HomeScreenContent(
    drawerState: DrawerState,
    locale: LocaleText?,
    navigator: Navigator,
    scope: CoroutineScope,
    localeState: LocaleText?,
    state: HomeUiState,
    viewModel: HomeViewModel
) {
    // The drawer body gets the locale parameter, while the list below gets localeState, so the two
    // can show different texts.
    ModalNavigationDrawer(modifier = Modifier, drawerState = drawerState, drawerContent = {
        DrawerBody(modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
            .fillMaxWidth(fraction = 0.66f)
            .fillMaxHeight(), navigator = navigator, text = locale, info =state.info) {
            // DrawerState.close suspends, so it must run in a coroutine; launching it in the
            // passed scope keeps the click callback itself non-suspending.
            scope.launch {
                drawerState.close()
            }
        }
    }) {
        Scaffold(topBar = {
            TopActionBar(navigator, locale.get(R.string.home)) {
                scope.launch {
                    // Opening the drawer also suspends while it animates, hence the launch in the
                    // same scope.
                    drawerState.open()
                }
            }
        }) {
            // Only the Scaffold's top inset is applied; the list adds its own 16dp bottom content
            // padding instead of the scaffold's bottom inset.
            HomeCategoryContent(
                modifier = Modifier.padding(top = it.calculateTopPadding()),
                locale = localeState,
                state = state,
                navigator = navigator,
                onRefresh = viewModel::getData
            )
        }

    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeCategoryContent(
    modifier: Modifier,
    locale: LocaleText?,
    state: HomeUiState,
    navigator: Navigator,
    onRefresh: () -> Unit
) {
    // The refreshing flag is derived from loadState, so the spinner stays up exactly while the
    // state is Loading, and releasing a pull calls onRefresh, which here is getData.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.loadState == LoadState.Loading, onRefresh = onRefresh
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // While rootCategory is null, only the refresh indicator is drawn inside the box.
        state.rootCategory?.let { rootCategory ->
            Column(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    item {
                        // The string key gives this button's composition a stable identity,
                        // separate from the index keys used for the category rows below.
                        key("categories") {
                            CategoriesButton(rootCategory, navigator, locale) {
                                // The lambda receives a value from CategoriesButton, which is
                                // converted with toCategory before a CategoryScreen is built from
                                // it.
                                navigator.push(CategoryScreen(it.toCategory()))
                            }
                        }
                    }
                    servers(this, state, navigator, locale)
                    // Rows are keyed by position, so if rootCategory is reordered, remembered
                    // state follows the index rather than the category.
                    itemsIndexed(rootCategory) { index, categoryItem ->
                        key(index) {
                            CategoryItem(
                                modifier = Modifier,
                                name = categoryItem.name,
                                items = remember(categoryItem) { categoryItem.new.toImmutableList() },
                                navigator = navigator,
                                locale = locale
                            ) {
                                navigator.push(CategoryScreen(categoryItem.toCategory()))
                            }
                        }
                    }

                }


            }
        }
        PullRefreshIndicator(
            refreshing = state.loadState == LoadState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Takes the LazyListScope as a plain parameter and adds exactly one item to it, the servers row,
 * placed between the categories button and the category rows.
 */
private fun servers(
    lazyListScope: LazyListScope,
    home: HomeUiState,
    navigator: Navigator,
    locale: LocaleText?
) {
    lazyListScope.item {
        key("servers") {
            ServerItemCategory(
                modifier = Modifier,
                name = locale.get(R.string.servers),
                items = home.servers,
                navigator = navigator,
                locale = locale
            ) {
                // Tapping the servers row opens ServerScreen with no arguments, unlike category
                // rows, which pass their category.
                navigator.push(ServerScreen())
            }
        }
    }
}

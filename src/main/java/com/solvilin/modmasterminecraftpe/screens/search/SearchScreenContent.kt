/*
 * Renders a search screen with three parts: a top bar holding a text field, a row of category
 * chips ending in a servers chip, and, below them, either paged addon results or a server list.
 * SearchViewModel holds the text, the categories, the selected category index, the current Pager
 * and the servers, and SearchScreenContent reads each of them as Compose state. Submitting the
 * text or tapping a chip does one of two things: it builds a new Pager over SearchSource from the
 * category id and the current text, or, when the servers chip (a null selection) is active, it
 * asks the view model for servers. AddonList turns the Pager into lazy paging items and draws them
 * as a two-column grid or as a single column.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.search.SearchParams
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.servers.ChipItem
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun SearchScreenContent(
    modifier: Modifier,
    navigator: Navigator,
    viewModel: SearchViewModel,
    mineApi: MineApi
) {
    // locale stays null until the flow first emits, so TopBarSearch and every text lookup must
    // cope with a null locale.
    val locale by viewModel.locale.collectAsState(initial = null)
    val searchText = viewModel.searchText
    val category by viewModel.categoryList.collectAsState()
    val selectCategory by viewModel.selectCategory.collectAsState()
    val uiState by viewModel.pager.collectAsState()
    val serverList by viewModel.servers.collectAsState()


    // The key is a constant, so the categories are requested once, when this composable enters
    // composition, and not on each recomposition.
    LaunchedEffect(false) {
        viewModel.getCategories()
    }


    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // searchText is a mutable state owned by the view model, so each keystroke goes back
        // through it and recomposes the field.
        val changeSearch = { text: String -> searchText.value = text }
        // This submit callback runs on keyboard Done and on the search icon. It reloads whatever
        // the selected chip shows, using the text typed so far.
        TopBarSearch(navigator, searchText.value, changeSearch, {
            if (selectCategory != null) {
                viewModel.setPager(Pager(PagingConfig(
                    pageSize = 15,
                )) {
                    // The factory runs whenever Paging needs a new source, and it reads the
                    // category list and the selection at that moment. This branch runs only when
                    // the selection is non-null, so the fallback to 0 is not reached from here.
                    val selectCategoryId = category?.get(selectCategory ?: 0)?.id
                    SearchSource(
                        SearchParams(
                            category_id = selectCategoryId,
                            per_page = 15,
                            query = searchText.value
                        ), mineApi
                    )
                })
            } else {
                viewModel.getServerList()
            }
        }, locale)
        // The chip row appears only once categories have loaded and the list is non-empty.
        if (!(category == null || category!!.isEmpty())) {
            // The callback receives a position in the unfiltered category list, or null for the
            // servers chip.
            CategoryBar(selectCategory, category!!, locale, { it: Int? ->
                if (it != null) {
                    viewModel.setPager(Pager(PagingConfig(
                        pageSize = 15
                    )) {
                        // Built for the tapped tab index, before selectCategory(it) below stores
                        // it.
                        val selectCategoryId = category?.getOrNull(it)?.id
                        SearchSource(
                            searchParams = SearchParams(
                                category_id = selectCategoryId,
                                per_page = 15,
                                query = searchText.value
                            ), mineApi = mineApi
                        )
                    })
                }
                // A null index means the servers chip, so the server list is fetched instead of
                // building a pager.
                if (it == null) {
                    viewModel.getServerList()
                }

                // The selection is stored after the pager is set, so the branch below switches to
                // AddonList with the new pager already available.
                viewModel.selectCategory(it)
            })
        }
        // The play label is looked up once per composition and passed to every server row.
        val playText = locale.get(R.string.play)
        val context = LocalContext.current;
        // A non-null selection shows addons and a null one shows servers. Until a pager has been
        // set, nothing is drawn under the chips.
        if (selectCategory != null) {
            if (uiState != null) {
                AddonList(navigator, uiState!!)
            }


        } else {
            // A server list that is null or empty draws nothing below the chips.
            if (!(serverList == null || serverList!!.isEmpty())) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues( vertical = 16.dp)
                ) {
                    val servers = serverList!!
                    // Each row receives the whole list and its own index, and
                    // SearchServerItemContent picks its entry from these.
                    itemsIndexed(servers) { index, _ ->
                        SearchServerItemContent(servers, playText, navigator, context).content(this, index)
                    }
                }
            }
        }
    }
}

@Composable
fun CategoryBar(select: Int?, category: List<Category>, locale: LocaleText?, selectItem: (Int?) -> Unit) {
    // With no selection, the index is category.size, the slot after the category chips where the
    // servers chip is appended. With 4 categories, for example, the index is 4. The indicator and
    // divider are empty, so chips show their selected state only through their own flag.
    val selectedTabIndex = select ?: category.size
    ScrollableTabRow(selectedTabIndex = selectedTabIndex,
        modifier = Modifier.padding(vertical = 10.dp),
        backgroundColor = MaterialTheme.colorScheme.background,
        edgePadding = 10.dp,
        divider = {

        }, indicator = {
        }) {
        // on below line we are setting an item view.
         category.forEachIndexed { index, item ->
            if (item.icon == "skins") return@forEachIndexed
            Box(
                modifier = Modifier.padding(horizontal = 2.dp)
            ) {
                // "skins" entries are skipped but keep their place, so the index is the one in the
                // unfiltered list that the search lambdas read.
                ChipItem(
                    Modifier.padding(horizontal = 2.dp),
                    item.name,
                    (select != null) && (index == select),
                    {
                        // The index reported here is the chip's position in the unfiltered list,
                        // and it is also the value matched against select above.
                        selectItem(index)
                    }
                )
            }
        }
        Box(
            modifier = Modifier.padding(horizontal = 2.dp)
        ) {
            // The servers chip is always appended last, and it is selected exactly when select is
            // null.
            val servers = locale.get(R.string.servers)
            ChipItem(
                Modifier.padding(horizontal = 2.dp),
                servers,
                select == null,
                {
                    selectItem(null)
                }
            )
        }
    }
}

@Composable
fun AddonList(navigator: Navigator, pager: Pager<Int, Addon>) {
    // The coroutine scope is tied to this composition, and cachedIn keeps the loaded pages in it
    // so that recompositions do not reload them.
    val scope = rememberCoroutineScope { EmptyCoroutineContext }
    // The flow is remembered per Pager instance: a new Pager from the view model produces a new
    // flow and a fresh load, while the same Pager keeps its cached pages.
    val uiStateFlow = remember(pager) {
        pager.flow.cachedIn(scope)
    }
    val uiState = uiStateFlow.collectAsLazyPagingItems()

    // The layout is chosen from the first loaded item. A null name gives the grid, and anything
    // else gives the list. That includes the state with zero items, so during the first load the
    // list branch is the one shown.
    if (uiState.itemCount > 0 && uiState[0]?.name == null) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = 11.dp,
                end = 11.dp,
                bottom = 10.dp
            )
        ) {
            // Items are keyed by position, not by any id from the Addon.
            items(uiState.itemCount, key = { it }) {
                SearchGridItemContent(uiState, navigator).content(this, it)
            }
            // The loading spinner spans every column of the grid, and a refresh takes precedence
            // over an append.
            if (uiState.loadState.refresh is LoadState.Loading) {
                item(span = { GridItemSpan(this.maxLineSpan) }) {
                    CircularProgressIndicator()
                }
            } else if (uiState.loadState.append is LoadState.Loading) {
                item(span = { GridItemSpan(this.maxLineSpan) }) {
                    CircularProgressIndicator()
                }
            }
        }
    } else {
        LazyColumn(
            contentPadding = PaddingValues(16.dp)
        ) {
            // This logs the item count each time the list content is rebuilt.
            Log.e("Loading paging", uiState.itemCount.toString())
            items(uiState.itemCount, key = { it }) {
                SearchListItemContent(uiState, navigator).content(this, it)
            }

            // The list shows the same spinner rule as the grid, one spinner at a time, refresh
            // first.
            if (uiState.loadState.refresh is LoadState.Loading) {
                item() {
                    CircularProgressIndicator()
                }
            } else if (uiState.loadState.append is LoadState.Loading) {
                item() {
                    CircularProgressIndicator()
                }
            }
            // While a refresh is loading with no items yet, both the spinner and this "No found"
            // row are shown.
            if (uiState.itemCount == 0) {
                items(1) {
                    Text(text = "No found", style = h3)
                }
            }
        }
    }
}


@Composable
private fun TopBarSearch(
    navigator: Navigator, text: String, changeText: (String) -> Unit, onBack: () -> Unit, locale: LocaleText?
) {

    // The FocusRequester is remembered, so the same instance stays attached to the field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val controller = LocalSoftwareKeyboardController.current
    // isFocus starts as true, so the hint stays hidden until the first focus event reports the
    // real state.
    val isFocus = remember {
        mutableStateOf(true)
    }
    // Focus is requested when the bar first appears and again each time the locale changes, for
    // example when it goes from null to loaded.
    LaunchedEffect(locale) {
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier
            .height(60.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.tertiary, MaterialTheme.colorScheme.primary
                    )
                )
            )
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The back button only pops the navigator and does not touch the search state.
        IconButton(onClick = {
            navigator.pop()
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
        // The field is a controlled input: it shows the text passed in and reports every edit
        // through changeText.
        BasicTextField(
            value = text,
            onValueChange = changeText,
            modifier = Modifier
                .weight(1f) // Take up available space in the row
                .onFocusEvent { focusState ->
                    isFocus.value = focusState.isFocused
                }
                .focusRequester(focusRequester),
            textStyle = h3,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onBack(); controller?.hide() }),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.onPrimary),

            decorationBox = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset {

                            // This offset is in raw pixels, not dp, and it shifts both the text
                            // and the divider 10 pixels to the right.
                            IntOffset(x = 10, y = 0)

                        },
                ) {
                    Box {
                        // The hint shows only when the field is both empty and unfocused.
                        if (text.isEmpty() && !isFocus.value) {
                            // The localized text is looked up using the resource string itself as
                            // the key. When the locale or that entry is missing, the resource
                            // string is used as it is.
                            val search = locale?.texts?.get(stringResource(id = R.string.search))?: stringResource(id = R.string.search)
                            Text(
                                text = search,
                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f),
                                style = h3
                            )
                        }
                        // it() draws the editable text inside the same Box as the hint, so the two
                        // overlap in place.
                        it()
                    }
                    // The underline is drawn at full color while the field is focused and at 80%
                    // alpha otherwise.
                    Divider(
                        modifier = Modifier.padding(
                            top = 5.dp
                        ),
                        color = if (isFocus.value) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimary.copy(
                            alpha = 0.8f
                        ), thickness = 2.dp,
                    )
                }
            })
        // The search icon runs the same submit as keyboard Done, but it hides the keyboard first
        // rather than after.
        IconButton(onClick = {
            controller?.hide()
            onBack()
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}

package com.solvilin.modmasterminecraftpe.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.search.SearchParams
import com.solvilin.modmasterminecraftpe.network.MineApi

/**
 * Wraps the search screen callback as a no-argument function; every invoke forwards the same five
 * captured values to runSearch.
 */
class SearchAction(
    val viewModel: SearchViewModel,
    val selectCategory: State<Any>,
    val api: MineApi,
    val categoryList: State<Any>,
    val searchText: MutableState<Any>
) : Function0<Any?> {
    override fun invoke(): Any? = runSearch(viewModel, selectCategory, api, categoryList, searchText)
}

/**
 * The search action of the top bar: the selected tab index pages that entry of the category list
 * for the search text; no selection fetches the servers instead.
 */
internal fun runSearch(
    viewModel: SearchViewModel,
    selectCategory: State<Any>,
    api: MineApi,
    categoryList: State<Any>,
    searchText: MutableState<Any>
): Any? {
    // A null selection means the servers view. A value that is not an Int throws
    // ClassCastException here rather than falling back.
    val selectedIndex = selectCategory.value as Int? ?: return viewModel.getServerList()
    @Suppress("UNCHECKED_CAST")
    val category = categoryList.value as List<Category>?
    return viewModel.setPager(Pager(PagingConfig(pageSize = 15)) {
        // The factory runs on each refresh and reads searchText then, so a refresh after editing
        // searches the new text. selectedIndex must be inside the list or get throws.
        SearchSource(
            SearchParams(category_id = category?.get(selectedIndex)?.id, per_page = 15, query = searchText.value as String),
            api
        )
    })
}

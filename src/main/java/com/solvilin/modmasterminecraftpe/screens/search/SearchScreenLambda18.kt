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
 * captured values to SearchScreenLambda_18.
 */
class SearchScreenLambda18(
    val viewModel: SearchViewModel,
    val firstState: State<Any>,
    val api: MineApi,
    val secondState: State<Any>,
    val mutableState: MutableState<Any>
) : Function0<Any?> {
    override fun invoke(): Any? = SearchScreenLambda_18(viewModel, firstState, api, secondState, mutableState)
}

/**
 * The search action of the top bar: the selected tab index (first state) pages that entry of the
 * category list (second state) for the text; no selection fetches the servers instead.
 */
internal fun SearchScreenLambda_18(
    viewModel: SearchViewModel,
    firstState: State<Any>,
    api: MineApi,
    secondState: State<Any>,
    mutableState: MutableState<Any>
): Any? {
    val selectCategory = firstState.value as Int? ?: return viewModel.getServerList()
    @Suppress("UNCHECKED_CAST")
    val category = secondState.value as List<Category>?
    return viewModel.setPager(Pager(PagingConfig(pageSize = 15)) {
        SearchSource(
            SearchParams(category_id = category?.get(selectCategory)?.id, per_page = 15, query = mutableState.value as String),
            api
        )
    })
}

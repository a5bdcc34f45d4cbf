/*
 * Pages addon search results for the Paging library by repeating one search with a page number
 * that starts at 1 and rises by one per load. Each result becomes a page with no previous key, and
 * a null or empty result ends the list. Errors are logged and returned as a load error instead of
 * thrown.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.search.SearchParams
import com.solvilin.modmasterminecraftpe.network.MineApi

class SearchSource(
    private val searchParams: SearchParams,
    private val mineApi: MineApi
) : PagingSource<Int, Addon>() {
    override fun getRefreshKey(state: PagingState<Int, Addon>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Loads here set no previous key, so this usually falls back to the next key minus
            // one: an anchor on page 3 has next key 4, so the refresh restarts at page 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Addon> {
        return try {
            val page = params.key ?: 1
            // The copy keeps every other search field and changes only the page.
            val response = mineApi.search(searchParams.copy(page = page))
            LoadResult.Page(
                data = response.result ?: emptyList(),
                prevKey = null,
                nextKey = if (!response.result.isNullOrEmpty()) (page + 1) else null
            )
        } catch (e: Exception) {
            Log.e("IOExceptionPaging", e.message ?: "")
            LoadResult.Error(e)
        }
    }
}

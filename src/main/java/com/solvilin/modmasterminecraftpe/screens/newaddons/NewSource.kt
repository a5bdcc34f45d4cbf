/*
 * Loads addon pages forward-only from the API, keyed by a 1-based page number; an empty response
 * ends paging, and any exception becomes a LoadResult.Error.
 */
package com.solvilin.modmasterminecraftpe.screens.newaddons

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.network.MineApi

class NewSource(
    private val mineApi: MineApi
) : PagingSource<Int, Addon>() {

    override fun getRefreshKey(state: PagingState<Int, Addon>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key from a neighbour: since prevKey is always null
            // here, nextKey 4 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Addon> {
        return try {
            // The first load has no key, so paging starts at page 1.
            val page = params.key ?: 1

            val response = mineApi.getNewAddons("0", 15, page)

            LoadResult.Page(
                data = response,
                prevKey = null, // Only paging forward.
                nextKey = if (response.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            Log.e("IOExceptionPaging", e.message ?: "")
            LoadResult.Error(e)
        }
    }
}

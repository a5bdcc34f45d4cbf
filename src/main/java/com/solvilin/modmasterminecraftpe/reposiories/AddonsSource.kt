/*
 * Feeds addons for one id into Paging 3 from MineApi, either as a favorites-ordered list fetched
 * page by page or, when isNew, as new addons in a single page. The pager calls load for each key
 * and getRefreshKey after invalidation, and IO and HTTP failures become LoadResult.Error.
 */
package com.solvilin.modmasterminecraftpe.reposiories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.network.MineApi
import java.io.IOException
import retrofit2.HttpException

class AddonsSource(
    val id:String,
    private val isNew:Boolean = false,
    val mineApi: MineApi
):PagingSource<Int, Addon>() {
    override fun getRefreshKey(state: PagingState<Int, Addon>): Int? {
        return state.anchorPosition?.let {anchorPosition->
            val page = state.closestPageToPosition(anchorPosition)
            // Since load always sets prevKey to null, this resolves from nextKey: a closest page
            // with nextKey 4 yields 3, and if both keys are null the result is null, so load
            // starts again at page 1.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Addon> {
        return try {
            val page = params.key ?: 1
            val addons = if (isNew)
                mineApi.getNewAddons(id, 30,page)
            else mineApi.getAddons(
                id,
                page,
                order = "favorites"
            ).result
            LoadResult.Page(
                data = addons ?: emptyList(),
                prevKey = null,
                // New addons are loaded as a single page
                nextKey = if (!addons.isNullOrEmpty() && !isNew) page + 1 else null,
            )
        }catch (exception: IOException){
            Log.e("IOExceptionPaging", exception.localizedMessage ?: "")
            return LoadResult.Error(exception)
        }catch (exception: HttpException){
            Log.e("HttpExceptionPaging", exception.localizedMessage ?: "")
            return LoadResult.Error(exception)
        }
    }
}

/*
 * Implements CategoryRepository over MineApi and turns each call's outcome into an ApiResult: the
 * fetched list as ApiSuccess, an HTTP failure as ApiError with its status code, and any other
 * throwable as ApiException, logging the message when there is one.
 */
package com.solvilin.modmasterminecraftpe.reposiories

import android.util.Log
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.RootCategory
import com.solvilin.modmasterminecraftpe.network.MineApi
import javax.inject.Inject
import retrofit2.HttpException

class CategoryRepositoryImpl @Inject constructor(
    val mineApi: MineApi,
):CategoryRepository {
    override suspend fun getCategories(): ApiResult<List<Category>> {
        return try{ApiSuccess(mineApi.getCategories())

        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        }catch (e: Throwable){
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }

    }
    /**
     * Uses the same error mapping and log tag as getCategories.
     */
    override suspend fun getRootCategories(): ApiResult<List<RootCategory>> {
        return try{ApiSuccess(mineApi.getRootCategories())
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        }catch (e: Throwable){
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }

    }
}

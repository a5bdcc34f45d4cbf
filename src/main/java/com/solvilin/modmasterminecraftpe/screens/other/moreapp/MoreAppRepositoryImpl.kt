/*
 * Fetches the app list through MineApi and wraps the outcome in an ApiResult, so callers never
 * receive the exception itself.
 */
package com.solvilin.modmasterminecraftpe.screens.other.moreapp

import android.util.Log
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.network.MineApi
import retrofit2.HttpException

class MoreAppRepositoryImpl(val mineApi: MineApi) : MoreAppRepository {

    override suspend fun getMoreApp(): ApiResult<List<AppModel>> {
        return try {
            val response = mineApi.getApps()
            ApiSuccess(response)
        } catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }
}

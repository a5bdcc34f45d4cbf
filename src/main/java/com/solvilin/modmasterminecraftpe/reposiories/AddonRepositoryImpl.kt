/*
 * Implements AddonRepository by delegating remote calls to MineApi and favorite and locale lookups
 * to AppDatabase DAOs. Each network method wraps its call in the same try chain: a decoded body
 * becomes ApiSuccess, an HttpException becomes ApiError with its status code and message, and any
 * other Throwable becomes ApiException, with the message logged first when present. Database
 * methods pass straight through, so their suspend or Flow behaviour comes from the DAOs.
 */
package com.solvilin.modmasterminecraftpe.reposiories

import android.util.Log

import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.AppDatabase
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.AddonResult
import com.solvilin.modmasterminecraftpe.models.addon.Stat
import com.solvilin.modmasterminecraftpe.models.addon.StatResponse
import com.solvilin.modmasterminecraftpe.network.MineApi

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import retrofit2.HttpException

class AddonRepositoryImpl @Inject constructor(
    val db : AppDatabase,
    val mineApi: MineApi
) : AddonRepository {


    override suspend fun getTopDownloadedAddons(
        categoryId: String,
        page: Int,
        perPage: Int
    ): ApiResult<AddonResult> {
        return try {

            // The named order argument selects the sorted overload with direction defaulting to
            // "desc"; category "5", page 2 and perPage 15 request
            // /api/category/5/mods?page=2&per_page=15&direction=desc&order_by=downloads.
            ApiSuccess(mineApi.getAddons(categoryId,page,perPage, order = "downloads"))
        } catch (httpException: HttpException) {
            // HttpException is caught before Throwable so that HTTP failures keep their status
            // code; logging runs only when a message exists.
            httpException.message?.let { Log.e("getTopDownloadedAddons", it) }
            ApiError(httpException.code(), httpException.message)
        } catch (throwable: Throwable) {
            throwable.message?.let { Log.e("getTopDownloadedAddons", it) }
            ApiException(throwable)
        }

    }

    override fun getAddons(
        categoryId: String,
        page: Int,
        perPage: Int,
        direction: String,
        order: String
    ) {

    }

    override suspend fun postStatistics(id: String, type: String, method: String): ApiResult<Stat> {
        return try {
            // StatResponse is built with method first and type second, the reverse of this
            // function's parameter order, and posted to /api/mod/{id}/stat.
            ApiSuccess(mineApi.postStatistics(StatResponse(method,type),id))
        } catch (httpException: HttpException) {
            httpException.message?.let { Log.e("getCategories", it) }
            ApiError(httpException.code(), httpException.message)
        } catch (throwable: Throwable) {
            throwable.message?.let { Log.e("getCategories", it) }
            ApiException(throwable)
        }
    }

    override suspend fun insertFavorite(id: String) {
        db.favoriteDao().insert(FavoriteAddon(id))
    }

    override suspend fun deleteFavorite(id: String) {
        db.favoriteDao().delete(id)
    }

    override fun getFavorite(id: String): Flow<FavoriteAddon?> {
        // The nullable element type lets the Flow report an id that has no favorite row.
        return db.favoriteDao().getFavorite(id)
    }

    override fun getLocale(): Flow<LocaleText?> {
       return db.localeDao().getLocale()
    }

    override suspend fun getRecommendation(id: String): ApiResult<List<Addon>> {
        return try {
            ApiSuccess(mineApi.getRecommendations(id))
        } catch (httpException: HttpException) {
            httpException.message?.let { Log.e("getCategories", it) }
            ApiError(httpException.code(), httpException.message)
        } catch (throwable: Throwable) {
            throwable.message?.let { Log.e("getCategories", it) }
            ApiException(throwable)
        }
    }
}

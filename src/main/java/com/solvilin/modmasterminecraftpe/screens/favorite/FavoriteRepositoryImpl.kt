/*
 * Loads the favourite add-ons and servers. It reads the saved ids from the database, sends them to
 * the API in one list request and wraps the answer in ApiSuccess. An HTTP error becomes ApiError
 * with its status code, and any other throwable, database failures included, becomes ApiException;
 * both are logged by message.
 */
package com.solvilin.modmasterminecraftpe.screens.favorite

import android.util.Log
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.AppDatabase
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.AddonListRequest
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.network.MineApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class FavoriteRepositoryImpl(
    val db: AppDatabase,
    val mineApi: MineApi
) : FavoriteRepository {

    override suspend fun getFavorites(): ApiResult<List<Addon>> {
        return try {
            // With no saved ids, the request still goes out and carries an empty list.
            ApiSuccess(mineApi.getFavorites(AddonListRequest(db.favoriteDao().getFavorites().map { it.id })))
        } catch (e: HttpException) {
            e.message?.let { Log.e("getFavorites", it) }
            // HttpException is caught first so that it keeps its status code instead of falling
            // into the Throwable branch.
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getFavorites", it) }
            ApiException(e)
        }
    }

    override suspend fun getFavoritesServer(): ApiResult<List<Server>> {
        return try {
            // The DAO call blocks, so it runs off the main thread.
            val ids = withContext(Dispatchers.IO) { db.favoriteDao().getFavoritesServer().map { it.id } }
            ApiSuccess(mineApi.getFavoritesServer(AddonListRequest(ids)))
        } catch (e: HttpException) {
            e.message?.let { Log.e("getFavoritesServer", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getFavoritesServer", it) }
            ApiException(e)
        }
    }
}

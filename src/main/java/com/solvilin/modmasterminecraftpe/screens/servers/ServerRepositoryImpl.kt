/*
 * Backs the server screens with two sources. Each remote call goes through MineApi inside a try
 * block that turns the result into ApiSuccess, an HTTP failure into ApiError with its status code,
 * and any other throwable into ApiException, logging the message first. The favorite methods skip
 * that wrapping and pass straight to FavoriteDao, so their database errors reach the caller. Only
 * likeServer tries to read the server's own error text from the response body.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.FavoriteDao
import com.solvilin.modmasterminecraftpe.db.model.FavoriteServer
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.ErrorBody
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.models.servers.Tag
import com.solvilin.modmasterminecraftpe.network.MineApi
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class ServerRepositoryImpl(
    val db: FavoriteDao,
    val mineApi: MineApi
) : ServerRepository {



    override suspend fun getAllServer(): ApiResult<List<Server>> {

        return try {
            // HttpException must be caught before Throwable, since the broader catch would
            // otherwise take it and lose the status code.
            ApiSuccess(mineApi.getAllServer())
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }

    }

    override suspend fun getCountries(): ApiResult<List<Country>> {
        return try {
            ApiSuccess(mineApi.getCountries())
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCountries", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCountries", it) }
            ApiException(e)
        }
    }

    override suspend fun getServerForCountry(country: String): ApiResult<List<Server>> {
        return try {
            ApiSuccess(mineApi.getServerForCountry(country))
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }

    override suspend fun getServerById(id: Int): ApiResult<Server?> {

        return try {
            // The API answers with a list, so an empty list gives ApiSuccess(null) rather than an
            // error, and any entries after the first are dropped.
            ApiSuccess(mineApi.getServerById(id).firstOrNull())
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }

    override suspend fun getAllTags(): ApiResult<List<Tag>> {
        return try {
            ApiSuccess(mineApi.getAllTags())
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }

    override suspend fun likeServer(server: Server?): ApiResult<Server> {
        return try {
            // With a null server the call is still made, passing a null id.
            ApiSuccess(mineApi.likeServer(server?.id))
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            val mapper = ObjectMapper()
            // Prefer the server's error text from the body, fall back to the HTTP message
            try {
                // Reads the error body as JSON into ErrorBody. If reading or parsing throws, the
                // catch below takes over.
                ApiError(e.code(), mapper.readValue(e.response()?.errorBody()?.string(), ErrorBody::class.java).error)
            }catch (parseError: Exception) {
                // Falls back to the HTTP status message from the response, not the full exception
                // message that the other methods use.
                ApiError(e.code(), e.message())
            }

        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }


    override suspend fun insertFavorite(id: String) {
        db.insertServer(FavoriteServer(id))
    }

    override fun getFavorite(): Flow<List<FavoriteServer>> {
        return db.getFavoritesFlow()
    }

    override suspend fun deleteFavorite(id: String) {
        db.deleteServer(id)
    }

    override suspend fun isFavoriteServer(id: String): Boolean {
        // A stored row for the id means the server is a favorite, and null from the DAO means it
        // is not.
        return db.getFavoriteServer(id) != null
    }

    override suspend fun serverSearch(query: String): ApiResult<List<Server>> {
        return try {
            // Uses the same wrapping as the other remote calls, and the query string goes to the
            // API unchanged.
            ApiSuccess(mineApi.serverSearch(query))
        }catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }
            ApiException(e)
        }
    }


}

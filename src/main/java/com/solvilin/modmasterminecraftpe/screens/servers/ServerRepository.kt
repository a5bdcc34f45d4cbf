/*
 * Declares the operations the server screens use. Remote calls for servers, countries, tags, likes
 * and search come back wrapped in ApiResult. Favorites are kept locally and keyed by string ids.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.db.model.FavoriteServer
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.models.servers.Tag
import kotlinx.coroutines.flow.Flow

interface ServerRepository {


    suspend fun getAllServer(): ApiResult<List<Server>>

    suspend fun getCountries(): ApiResult<List<Country>>

    suspend fun getServerForCountry(country: String): ApiResult<List<Server>>

    /**
     * A success result may carry null when no server matches the id.
     */
    suspend fun getServerById(id: Int): ApiResult<Server?>

    suspend fun getAllTags(): ApiResult<List<Tag>>

    suspend fun likeServer(server: Server?): ApiResult<Server>

    suspend fun insertFavorite(id: String)

    /**
     * Unlike the other favorite calls, this one does not suspend and yields a stream of stored
     * favorites.
     */
    fun getFavorite(): Flow<List<FavoriteServer>>

    suspend fun deleteFavorite(id: String)

    suspend fun isFavoriteServer(id: String): Boolean

    suspend fun serverSearch(query: String): ApiResult<List<Server>>

}

package com.solvilin.modmasterminecraftpe.screens.favorite

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.servers.Server

/**
 * The saved favourites, fetched from the API by their stored ids.
 */
interface FavoriteRepository {
    /**
     * Both calls report failures inside ApiResult rather than throwing.
     */
    suspend fun getFavorites(): ApiResult<List<Addon>>
    suspend fun getFavoritesServer(): ApiResult<List<Server>>
}

/*
 * Contract for addon data, mixing network calls that return ApiResult, local favorites and locale
 * text exposed as Flows, and a getAddons that returns nothing.
 */
package com.solvilin.modmasterminecraftpe.reposiories

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.AddonResult
import com.solvilin.modmasterminecraftpe.models.addon.Stat

import kotlinx.coroutines.flow.Flow

interface AddonRepository {
    /**
     * Lists a category's mods ranked by download count; page and page size pass straight through
     * to the server.
     */
    suspend fun getTopDownloadedAddons(
        categoryId: String,
        page: Int,
        perPage: Int
    ): ApiResult<AddonResult>

    fun getAddons(
        categoryId: String,
        page: Int,
        perPage: Int,
        direction: String,
        order: String
    )

    /**
     * Records a statistic for the mod with this id, built from the given type and method strings.
     */
    suspend fun postStatistics(id:String,type:String,method:String): ApiResult<Stat>

    suspend fun  insertFavorite(id: String)

    suspend fun deleteFavorite(id:String)

    fun getFavorite(id:String): Flow<FavoriteAddon?>

    fun getLocale():Flow<LocaleText?>

    suspend fun getRecommendation(id: String): ApiResult<List<Addon>>
}

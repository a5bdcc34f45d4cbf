/*
 * Declares the contract for loading the list of other apps, wrapped in an ApiResult.
 */
package com.solvilin.modmasterminecraftpe.screens.other.moreapp

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.models.AppModel

interface MoreAppRepository {
    suspend fun getMoreApp(): ApiResult<List<AppModel>>
}

/*
 * Suspending contract for fetching categories, manual entries and server manual points, each
 * returned wrapped in an ApiResult rather than thrown.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.manual.Manual
import com.solvilin.modmasterminecraftpe.models.manual.ManualPoints

interface HelpRepository {
    suspend fun getCategories(): ApiResult<List<Category>>
    suspend fun getManual(): ApiResult<List<Manual>>
    suspend fun getServerManual(): ApiResult<ManualPoints>
}

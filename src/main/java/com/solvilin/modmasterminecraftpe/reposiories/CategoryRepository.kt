/*
 * Declares suspend calls for all categories and root categories, each returning an ApiResult
 * instead of throwing.
 */
package com.solvilin.modmasterminecraftpe.reposiories

import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.RootCategory

interface CategoryRepository {
    suspend fun getCategories():ApiResult<List<Category>>
    suspend fun getRootCategories():ApiResult<List<RootCategory>>
}

/*
 * Gathers the home screen's data calls in one injected class. Categories, top downloaded addons
 * and servers pass straight through to their repositories. The info request goes to the API
 * directly and is wrapped into an ApiResult here.
 */
package com.solvilin.modmasterminecraftpe.screens.home

import android.util.Log
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.reposiories.AddonRepository
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository
import javax.inject.Inject
import retrofit2.HttpException

class HomeUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val addonRepository: AddonRepository,
    private val serverRepository: ServerRepository,
    private val mineApi: MineApi,
) {
    suspend fun getRootCategories() = categoryRepository.getRootCategories()
    suspend fun getCategories() = categoryRepository.getCategories()
    suspend fun getAddons(
        categoryId: String,
        page: Int,
        perPage: Int
    ) = addonRepository.getTopDownloadedAddons(
        categoryId,
        page,
        perPage
    )
    suspend fun getServers() = serverRepository.getAllServer()
    /**
     * Each outcome becomes a result instead of a thrown error. An HTTP error response becomes
     * ApiError with its status code, and any other Throwable, such as a network failure, becomes
     * ApiException.
     */
    suspend fun getInfo(): ApiResult<Info> {
        return try {
            val info = mineApi.getInfo()
            ApiSuccess(data = info)
        } catch (e: HttpException) {
            // The error is logged only when it has a message, because Log.e takes a non-null
            // string.
            e.message?.let { Log.e("getInfo", it) }
            ApiError(code = e.code(), message = e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getInfo", it) }
            ApiException(e = e)
        }
    }
}

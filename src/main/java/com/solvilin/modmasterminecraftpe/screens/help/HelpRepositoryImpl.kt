/*
 * Fetches help data from MineApi and turns each call into an ApiResult, so none of these methods
 * lets an exception reach the caller. Every method follows one shape: call the API inside try,
 * wrap the body in ApiSuccess, map a Retrofit HttpException to ApiError with its HTTP status code,
 * and map any other Throwable to ApiException. Exception messages are logged only when non-null.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import android.util.Log
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.manual.Manual
import com.solvilin.modmasterminecraftpe.models.manual.ManualPoints
import com.solvilin.modmasterminecraftpe.network.MineApi
import retrofit2.HttpException

class HelpRepositoryImpl(val mineApi: MineApi) :
    HelpRepository {
    override suspend fun getCategories(): ApiResult<List<Category>> {
        return try {
            val result = mineApi.getCategories()

            ApiSuccess(result)
        } catch (e: HttpException) {
            e.message?.let { Log.e("getCategories", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getCategories", it) }

            ApiException(e)
        }
    }

    override suspend fun getManual(): ApiResult<List<Manual>> {
        return try {
            Log.v("getManual", "success")
            val result = mineApi.getManual()
            ApiSuccess(result)
        } catch (e: HttpException) {
            e.message?.let { Log.e("getManual", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getManual", it) }

            ApiException(e)
        }
    }

    /**
     * Same mapping as the other methods, but the payload is a single ManualPoints object instead
     * of a list.
     */
    override suspend fun getServerManual(): ApiResult<ManualPoints> {
        return try {
            val result = mineApi.getServerManual()

            ApiSuccess(result)
        } catch (e: HttpException) {
            e.message?.let { Log.e("getManual", it) }
            ApiError(e.code(), e.message)
        } catch (e: Throwable) {
            e.message?.let { Log.e("getManual", it) }

            ApiException(e)
        }
    }
}

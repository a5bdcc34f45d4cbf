/*
 * Outcome of an API call: the data, an HTTP error code with its message, or a thrown exception.
 */
package com.solvilin.modmasterminecraftpe

sealed class ApiResult<out T>

data class ApiSuccess<T>(val data: T) : ApiResult<T>()

data class ApiError(val code: Int, val message: String?) : ApiResult<Nothing>()

data class ApiException(val e: Throwable) : ApiResult<Nothing>()

/*
 * OkHttp interceptor that passes each request through unchanged. When the response code falls
 * outside 200–299, it hands the status message and code to the optional ErrorCallback, then
 * returns the response as is.
 */
package com.solvilin.modmasterminecraftpe.network

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor @Inject constructor(var errorCallback: ErrorCallback?) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {

                errorCallback?.onErrorOccurred(
                    response.message,
                    response.code,
                )
        }
        return response
    }
}

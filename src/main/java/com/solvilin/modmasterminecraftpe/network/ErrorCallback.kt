/*
 * Callback contract that receives an error message and a numeric status code.
 */
package com.solvilin.modmasterminecraftpe.network

interface ErrorCallback {
    fun onErrorOccurred(errorMessage:String,code:Int)
}

/*
 * Loads a single server by id from the favorites endpoint on the IO dispatcher and stores it
 * through MainActivity.setServer. The id is read from serverId once, inside the coroutine, so a
 * change made after launch but before the coroutine runs is picked up.
 */
package com.solvilin.modmasterminecraftpe

import android.util.Log

import androidx.compose.runtime.MutableState

import com.solvilin.modmasterminecraftpe.models.addon.AddonListRequest
import com.solvilin.modmasterminecraftpe.models.servers.Server

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException

internal class LoadServerCoroutine(
    private val activity: MainActivity,
    private val serverId: MutableState<Int?>,
    private val server: MutableState<Server?>
) {
    fun run(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            // A null id does nothing further: no request is sent and server is left unchanged.
            serverId.value?.let {
                try {
                    // The id is sent as a one-element string list, and an empty response stores
                    // null.
                    activity.setServer(
                        server,
                        activity.mineApi.getFavoritesServer(
                            AddonListRequest(
                                listOf(it.toString())
                            )
                        ).firstOrNull()
                    )
                } catch (e: HttpException) {
                    e.message?.let {
                        Log.e("getServerById", it)
                    }
                } catch (e: Throwable) {
                    e.message?.let {
                        Log.e("getServerById", it)
                    }
                }
            }
        }
    }
}

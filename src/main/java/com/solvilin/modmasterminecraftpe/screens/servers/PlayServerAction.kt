/*
 * Handles a server's play button: logs a playserver analytics event with the server id, then calls
 * playClick for that server.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.content.Context
import com.solvilin.modmasterminecraftpe.models.servers.Server
import io.appmetrica.analytics.AppMetrica

class PlayServerAction(
    private val server: Server,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        AppMetrica.reportEvent("playserver", mapOf("server_id" to server.id))
        playClick(context, server)
    }
}

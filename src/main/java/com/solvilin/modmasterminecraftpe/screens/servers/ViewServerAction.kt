/*
 * Handles opening a server: logs a viewserver analytics event with the server id, then pushes a
 * CardServerScreen for that server and its list index onto the navigator, making it the visible
 * screen.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.screens.servers.card.CardServerScreen
import io.appmetrica.analytics.AppMetrica

class ViewServerAction(
    private val server: Server,
    private val navigator: Navigator,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        AppMetrica.reportEvent("viewserver", mapOf("server_id" to server.id))
        navigator.push(
            CardServerScreen(
                server = server,
                index = index
            )
        )
    }
}

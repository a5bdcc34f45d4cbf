/*
 * Turns an (index, server) key function into an index-only one by looking the server up in items.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.models.servers.Server

class ItemsIndexedKeyLambda(private val key: (index: Int, item: Server) -> Any, private val items: List<Server>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

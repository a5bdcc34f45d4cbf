package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.models.servers.Server

/**
 * Supplies no key, so the list falls back to identifying rows by position.
 */
class ItemsIndexedNullKeyLambda(private val items: List<Server>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still read so an invalid index fails here
        items[index]
        return null
    }
}

package com.solvilin.modmasterminecraftpe.screens.search

import com.solvilin.modmasterminecraftpe.models.servers.Server

class SearchServerItemKey (
    private val key: (Int, Server) -> Any,
    private val items: List<Server>
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; keys from the callback should
     * be unique across the list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}

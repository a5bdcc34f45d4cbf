/*
 * Gives every server row a null content type.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import com.solvilin.modmasterminecraftpe.models.servers.Server

class SearchServerContentType(
    private val items: List<Server>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here.
        items[index]
        return null
    }
}

/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

class AddonScreenItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}

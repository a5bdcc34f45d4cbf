/*
 * Turns a per-tag content type function into an index-based one by reading items[index].
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.models.servers.Tag

class TagsItemsContentTypeLambda(private val contentType: (item: Tag) -> Any?, private val items: List<Tag>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

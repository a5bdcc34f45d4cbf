/*
 * Turns a per-tag key function into an index-based one by reading items[index].
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.models.servers.Tag

class TagsItemsKeyLambda(private val key: (item: Tag) -> Any, private val items: List<Tag>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

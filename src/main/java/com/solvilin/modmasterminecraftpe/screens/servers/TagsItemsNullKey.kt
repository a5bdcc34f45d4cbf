/*
 * Function that ignores its argument and always returns null.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

object TagsItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

/*
 * A key function that returns null for any item it is given.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

object AddonScreenItemsNullKey : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}

/*
 * Turns a key function of index and item into a key lookup by index alone.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

class AddonScreenIndexedKey(
    private val key: ((Int, Any?) -> Any),
    private val items: List<Any?>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}

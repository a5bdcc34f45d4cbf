package com.solvilin.modmasterminecraftpe.screens.addon

class AddonScreenIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always yields null, both for null and non-null items, but still reads items[index], so a bad
     * index throws.
     */
    override operator fun invoke(index: Int): Any? = items[index]?.let { null }
}

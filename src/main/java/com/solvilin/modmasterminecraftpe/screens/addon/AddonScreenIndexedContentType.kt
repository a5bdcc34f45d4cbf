package com.solvilin.modmasterminecraftpe.screens.addon

class AddonScreenIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always yields null, both for null and non-null items, but still reads items[p1], so a bad
     * index throws.
     */
    override operator fun invoke(p1: Int): Any? = items[p1]?.let { null }
}

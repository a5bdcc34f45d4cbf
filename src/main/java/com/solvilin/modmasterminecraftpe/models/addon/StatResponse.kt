package com.solvilin.modmasterminecraftpe.models.addon

/**
 * Body of the stat request: method is increment or decrement, type is downloads or favorites.
 */
data class StatResponse(
    val method: String,
    val type: String
)

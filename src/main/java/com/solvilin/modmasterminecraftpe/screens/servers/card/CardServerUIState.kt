/*
 * Immutable server card state: the server, extra info, and favorite and like flags, defaulting to
 * null or false.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.servers.Server

data class CardServerUIState(
    val server: Server? = null,
    val info: Info? = null,
    val isFavorite: Boolean? = false,
    val isLiked: Boolean = false
)

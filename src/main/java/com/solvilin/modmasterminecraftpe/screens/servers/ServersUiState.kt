/*
 * Holds the servers screen state as immutable values: two server lists, tags each paired with a
 * Boolean flag, and a load state.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.models.servers.Tag

/**
 * Every field has a default, so ServersUiState() is a valid starting state with empty lists and
 * Idle loading.
 */
data class ServersUiState(
    val allServers: List<Server> = emptyList(),
    val servers: List<Server> = emptyList(),
    val tags: List<Pair<Boolean, Tag>> = emptyList(),
    val loadState: LoadState = LoadState.Idle,
)

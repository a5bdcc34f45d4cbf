/*
 * Holds the home screen's state as one immutable value whose categories, servers and info start
 * null, with the load state at Idle.
 */
package com.solvilin.modmasterminecraftpe.screens.home

import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.RootCategory
import com.solvilin.modmasterminecraftpe.models.servers.Server
import kotlinx.collections.immutable.ImmutableList

data class HomeUiState(
    val rootCategory: ImmutableList<RootCategory>? = null,
    val loadState: LoadState = LoadState.Idle,
    val servers: ImmutableList<Server>? = null,
    val info: Info? = null
)

package com.solvilin.modmasterminecraftpe.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solvilin.modmasterminecraftpe.network.MineApi

/**
 * Wraps the search screen callback as a no-argument function; every invoke forwards the same five
 * captured values to SearchScreenLambda_18.
 */
class SearchScreenLambda18(
    val viewModel: SearchViewModel,
    val firstState: State<Any>,
    val api: MineApi,
    val secondState: State<Any>,
    val mutableState: MutableState<Any>
) : Function0<Any?> {
    override fun invoke(): Any? = SearchScreenLambda_18(viewModel, firstState, api, secondState, mutableState)
}

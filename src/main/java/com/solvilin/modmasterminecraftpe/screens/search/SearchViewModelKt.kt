@file:JvmName("SearchViewModelKt")

package com.solvilin.modmasterminecraftpe.screens.search

/**
 * Shares the tag string used in getServerList log calls.
 */
private const val TAG = "SearchViewModel"

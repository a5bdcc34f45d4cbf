/*
 * Sealed parent of the load states, so a when over them can be exhaustive.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

sealed interface LoadFileResult<T>

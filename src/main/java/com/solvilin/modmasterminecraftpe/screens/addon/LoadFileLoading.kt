/*
 * Load state for a file in progress, carrying an unchecked integer progress value.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

class LoadFileLoading<T>(val progress: Int): LoadFileResult<T>

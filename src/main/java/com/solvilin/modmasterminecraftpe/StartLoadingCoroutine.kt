/*
 * Wraps one call to loadingProgress, which receives the five states given at construction, in a
 * coroutine launched on the caller's scope.
 */
package com.solvilin.modmasterminecraftpe

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartLoadingCoroutine(
    private val progress: MutableState<Float>,
    private val isInitAds: MutableState<Boolean>,
    private val isLoadingLocale: MutableState<Boolean>,
    private val locale: State<LocaleText>,
    private val info: MutableState<Info>
) {
    fun run(coroutineScope: CoroutineScope) {
        // No dispatcher is given, so the coroutine runs in the scope's own context, and run
        // returns without waiting and drops the Job.
        coroutineScope.launch {
            loadingProgress(
                progress, isInitAds,
                isLoadingLocale, locale, info
            )
        }
    }
}

package com.solvilin.modmasterminecraftpe

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Info
import kotlinx.coroutines.delay

/**
 * Fills the start progress in steps of 0.1. Past 90% it waits until the locale texts or info have
 * loaded, or texts from an earlier start are stored; at 100% isInitAds ends the start screen.
 */
suspend fun loadingProgress(
    progress: MutableState<Float>,
    isInitAds: MutableState<Boolean>,
    isLoadingLocale: MutableState<Boolean>,
    locale: State<LocaleText>,
    info: MutableState<Info>
) {
    // Each 100 ms tick adds 0.1. Below 0.85 it always advances, so about nine ticks reach 0.9.
    // From there it advances only while one of the conditions holds.
    while (progress.value < 1f) {
        delay(100)
        if (progress.value < 0.85f || isLoadingLocale.value || locale.value.texts.isNotEmpty() || info.value != Info()) {
            // minOf caps the value at 1f, so float drift from repeated 0.1f additions cannot leave
            // it above 1.
            progress.value = minOf(1f, progress.value + 0.1f)
        }
    }
    isInitAds.value = true
}

/*
 * Fetches the locale and the info from mineApi in two coroutines launched side by side on the IO
 * dispatcher, so neither waits for the other and a failure in one does not stop the other. Results
 * reach the UI only through MainActivity setters that receive the given MutableState objects, and
 * failures are logged and swallowed.
 */
package com.solvilin.modmasterminecraftpe

import android.util.Log

import androidx.compose.runtime.MutableState

import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Starts two independent loads, locale text and info, each on the IO dispatcher; only the locale
 * load sets the locale loading flag.
 */
internal class LoadAllCoroutine(
    private val activity: MainActivity,
    private val isLoadingLocale: MutableState<Boolean>,
    private val info: MutableState<Info>
) {
    fun run(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // The fetch finishes before the insert runs, so a failed request stores no
                // LocaleText.
                activity.db.localeDao()
                    .insert(LocaleText(0, activity.mineApi.getLocale()))
                Log.e("getLocale", "success")
                // The flag becomes true only after both the fetch and the insert succeed, and
                // either catch branch sets it to false instead.
                activity.setIsLoadingLocale(isLoadingLocale, true)
            } catch (e: HttpException) {
                activity.setIsLoadingLocale(isLoadingLocale, false)
                e.message?.let {
                    Log.e("getLocale", it)
                }
            } catch (e: Throwable) {
                activity.setIsLoadingLocale(isLoadingLocale, false)
                e.message?.let {
                    Log.e("getLocale", it)
                }
            }
        }
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // On failure setInfo is never called, so info keeps its previous value.
                activity.setInfo(info, activity.mineApi.getInfo())
                Log.e("getLocale", "success")
            } catch (e: HttpException) {
                e.message?.let {
                    Log.e("getLocale", it)
                }
            } catch (e: Throwable) {
                e.message?.let {
                    Log.e("getLocale", it)
                }
            }
        }
    }
}

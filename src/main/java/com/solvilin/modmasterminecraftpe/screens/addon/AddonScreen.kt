/*
 * Shows one addon as a parcelable Voyager screen: it gets an AddonViewModel, starts its loading
 * for this addon, then hands it to AddonScreenContent with the current navigator.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddonScreen(val addon:Addon):Screen, Parcelable {

    /**
     * Excluded from the parcel, so a restored screen gets a fresh key.
     */
    @IgnoredOnParcel
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel = getViewModel<AddonViewModel>()

        // Keyed on addon.id, so it runs on first composition and reruns only when the id changes.
        LaunchedEffect(key1 = addon.id) {
            viewModel.initViewModel()
        }

        LaunchedEffect(key1 = addon.id) {
            // The category id is passed as text.
            viewModel.getRecommendation(addon.category_id.toString())
        }

        AddonScreenContent(
            viewModel = viewModel, addonIn = addon, modifier = Modifier.fillMaxSize(),
            LocalNavigator.currentOrThrow
        )
    }
}

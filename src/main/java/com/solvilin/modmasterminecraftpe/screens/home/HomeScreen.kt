/*
 * Defines the home screen as a Voyager screen that can be written to a Parcel, and gathers what
 * its content needs. These are the Hilt view model's locale and UI state as Compose state, a
 * drawer state that starts closed, the current navigator and a coroutine scope tied to this
 * composition. All of them are then handed to HomeScreenContent.
 */
package com.solvilin.modmasterminecraftpe.screens.home

import android.os.Parcelable
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class HomeScreen : Screen, Parcelable {
    /**
     * The key is left out of the Parcel, so a restored screen runs the initializer again and gets
     * a fresh uniqueScreenKey.
     */
    @IgnoredOnParcel
    override val key = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel = getViewModel<HomeViewModel>()
        val locale by viewModel.locale.collectAsState(initial = null)
        val state by viewModel.state.collectAsState()
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        // currentOrThrow throws when no Voyager navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        val localeState by viewModel.locale.collectAsState(null)
        HomeScreenContent(
            drawerState,
            localeState,
            navigator,
            scope,
            locale,
            state,
            viewModel
        )
    }
}

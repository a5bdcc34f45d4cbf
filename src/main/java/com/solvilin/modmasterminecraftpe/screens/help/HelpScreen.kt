/*
 * Shows the help page as a Voyager screen inside a modal navigation drawer. Content gets the
 * navigator and a Hilt view model, and collects the view model's info and locale flows as Compose
 * state. It passes both to DrawerBody for the drawer. HelpScreenContent fills the main area with
 * the same navigator, view model and isServer flag. The drawer starts closed, and a coroutine
 * launched from the menu's callback closes it again.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.screens.common.ui.DrawerBody
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the constructor property isServer into the parcel.
 */
@Parcelize
class HelpScreen(val isServer: Boolean) : Screen, Parcelable {

    /**
     * The key is left out of the parcel, so it is computed again whenever an instance is recreated
     * from one.
     */
    @IgnoredOnParcel
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        // Throws if no Navigator is provided higher in the composition.
        val navigator = LocalNavigator.currentOrThrow
        val viewModel: HelpViewModel = getViewModel<HelpViewModel>()
        val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
        val coroutineScope = rememberCoroutineScope()
        // Both states start as null, so DrawerBody must handle null text and info until the flows
        // emit.
        val info by viewModel.info.collectAsState(initial = null)
        val localeText by viewModel.locale.collectAsState(initial = null)
        ModalNavigationDrawer(
            modifier = Modifier,
            drawerState = drawerState,
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    navigator = navigator,
                    text = localeText,
                    info = info,
                    closeNavDrawer = {
                        coroutineScope.launch {
                            // Closing suspends while the drawer animates, so it runs in the
                            // composition-bound scope.
                            drawerState.close()
                        }
                    }
                )
            },
            content = {
                HelpScreenContent(
                    modifier = Modifier
                        .fillMaxSize(),
                    navigator = navigator,
                    viewModel = viewModel,
                    isServer = isServer
                )
            })
    }
}

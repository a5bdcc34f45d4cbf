/*
 * Shows the servers screen inside a modal navigation drawer and connects it to a Hilt-provided
 * ServersViewModel. The view model's flows are collected as Compose state, so each new emission
 * recomposes the drawer and the main content. User actions go back to the view model as method
 * references. The drawer is opened and closed from a coroutine scope because those calls suspend.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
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

class ServerScreen : Screen {

    /**
     * uniqueScreenKey gives every instance its own key, so Voyager treats each pushed ServerScreen
     * as a separate entry even when several are created.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel: ServersViewModel = getViewModel<ServersViewModel>()
        // Collected with a null initial value, so the drawer and content must cope with missing
        // strings until the locale flow first emits.
        val strings by viewModel.locale.collectAsState(initial = null)
        // These collectAsState calls take no initial value, so the flows they read must be
        // StateFlows that already hold a current value.
        val countries by viewModel.countries.collectAsState()
        val currentCountry by viewModel.selectedCountry.collectAsState()
        val state by viewModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow

        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        // Like the locale, the settings info is null until its flow first emits.
        val settings by viewModel.info.collectAsState(initial = null)

        ModalNavigationDrawer(
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    navigator = navigator,
                    text = strings,
                    info = settings,
                    closeNavDrawer = {
                        scope.launch {
                            // close() and open() are suspend functions that animate the drawer, so
                            // they run in the remembered scope, which is cancelled when this
                            // content leaves composition.
                            drawerState.close()
                        }
                    }
                )
            },
            modifier = Modifier,
            drawerState = drawerState
        ) {
            // Tag selection, country selection and refresh go straight to the view model, which
            // updates the flows collected above.
            ScreenContent(
                state = state,
                text = strings,
                list = countries,
                country = currentCountry,
                navigator = navigator,
                onClickTag = viewModel::selectTag,
                onCountryClick = viewModel::selectCountry,
                onRefresh = viewModel::refresh,
                openDrawer = {
                    scope.launch {
                        drawerState.open()
                    }
                }
            )
        }
    }
}

/*
 * Shows the favourites screen: a drawer around a column holding the top bar and one list, with the
 * saved add-ons first and the saved servers after. The view model reloads both lists each time the
 * screen is entered, and the screen redraws from its state flows. Tapping an add-on opens its
 * screen, and each server row is drawn by the shared search-server item.
 */
package com.solvilin.modmasterminecraftpe.screens.favorite

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreen
import com.solvilin.modmasterminecraftpe.screens.common.ui.DrawerBody
import com.solvilin.modmasterminecraftpe.screens.common.ui.ScreenTopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.home.ui.AddonItem
import com.solvilin.modmasterminecraftpe.screens.search.SearchServerItemContent
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The saved add-ons, then the saved servers; nothing saved leaves the list empty.
 */
@Parcelize
class FavoriteScreen : Screen, Parcelable {

    /**
     * Not written to the parcel. Because uniqueScreenKey gives each instance its own key, a screen
     * restored from a parcel gets a fresh one.
     */
    @IgnoredOnParcel
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // getViewModel ties the view model to this screen, so its lists last as long as the screen
        // stays in the navigator.
        val viewModel = getViewModel<FavoriteViewModel>()
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // Both flows are collected with null as the start value, so consumers get null until the
        // first value arrives.
        val info by viewModel.info.collectAsState(null)
        val locale by viewModel.locale.collectAsState(null)
        // These StateFlows start as empty lists, so the list shows nothing until getFavorites
        // finishes.
        val addons by viewModel.addons.collectAsState()
        val servers by viewModel.servers.collectAsState()

        // Runs on every entry, so a favourite changed on an opened screen shows after going back.
        LaunchedEffect(Unit) {
            viewModel.getFavorites()
        }

        // The drawer opens over the content and takes two thirds of the width.
        ModalNavigationDrawer(
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    navigator = navigator,
                    text = locale,
                    info = info
                ) {
                    // close() is a suspend call that animates the drawer shut, so it needs a
                    // coroutine from the remembered scope.
                    scope.launch {
                        drawerState.close()
                    }
                }
            },
            drawerState = drawerState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                ScreenTopBar(locale.get(R.string.favorites), navigator)
                // Looked up once here, so every server row gets the same localized play label.
                val playText = locale.get(R.string.play)
                LazyColumn(contentPadding = PaddingValues(vertical = 16.dp)) {
                    // Each add-on card has a 150 dp picture and opens AddonScreen for that add-on.
                    items(addons) { addon ->
                        AddonItem(
                            addon,
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 10.dp),
                            150.dp,
                            { navigator.push(AddonScreen(addon)) }
                        )
                    }
                    // The row content reads its server by index from the whole list, so the item
                    // itself is not used here.
                    itemsIndexed(servers) { index, _ ->
                        SearchServerItemContent(servers, playText, navigator, context).content(this, index)
                    }
                }
            }
        }
    }
}

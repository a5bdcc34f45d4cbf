/*
 * Shows the search screen inside a modal navigation drawer, using Voyager navigation and a
 * Hilt-provided SearchViewModel. The view model's info and locale flows feed the drawer body, and
 * the view model and its mineApi feed the main search content. Parcelable support holds no fields:
 * writeToParcel stores one int, and CREATOR reads it back and builds a new screen.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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

class SearchScreen : Screen, Parcelable {

    /**
     * Set once per instance, so a screen rebuilt from a parcel gets a new key rather than the old
     * one.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<SearchViewModel>()
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        // Both values start as null until their flows emit, so DrawerBody must handle null info
        // and locale.
        val info by viewModel.info.collectAsState(null)
        val locale by viewModel.locale.collectAsState(null)

        ModalNavigationDrawer(
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    text = locale,
                    navigator = navigator,
                    info = info,
                    closeNavDrawer = {
                        scope.launch {
                            // close() is a suspend call that animates the drawer, so it runs in
                            // the remembered composition scope rather than directly in the click
                            // callback.
                            drawerState.close()
                        }
                    }
                )
            },
            modifier = Modifier,
            drawerState = drawerState,
            content = {
                SearchScreenContent(
                    modifier = Modifier
                        .fillMaxSize(),
                    navigator = navigator,
                    viewModel = viewModel,
                    mineApi = viewModel.mineApi
                )
            }
        )

    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SearchScreen> {
        override fun createFromParcel(parcel: Parcel): SearchScreen {
            // Reads back the int that writeToParcel wrote, so the parcel position stays in step;
            // the value itself is ignored.
            parcel.readInt()
            return SearchScreen()
        }

        override fun newArray(size: Int): Array<SearchScreen?> {
            return arrayOfNulls(size)
        }
    }

}

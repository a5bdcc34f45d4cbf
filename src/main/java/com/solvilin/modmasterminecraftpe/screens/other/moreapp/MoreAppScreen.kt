/*
 * Shows the more-apps page as a Voyager screen. It draws a top bar with a localized title, a back
 * button that pops the navigator and a search button that pushes SearchScreen. Below the bar,
 * MoreAppScreenContent draws the app list from a Hilt-provided MoreAppViewModel. The screen is
 * Parcelable so it can be saved and restored with navigator state.
 */
package com.solvilin.modmasterminecraftpe.screens.other.moreapp

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.screens.common.ui.TopActionBarIcons
import com.solvilin.modmasterminecraftpe.screens.common.ui.TopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.help.MoreAppViewModel
import com.solvilin.modmasterminecraftpe.screens.search.SearchScreen

class MoreAppScreen : Screen, Parcelable {

    /**
     * Each instance gets its own unique key, so two MoreAppScreen objects on the stack are never
     * treated as the same screen.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel: MoreAppViewModel = getViewModel()
        val apps = viewModel.apps
        // The locale is null until the flow emits, so the first frame looks up the title with a
        // null locale.
        val locale by viewModel.locale.collectAsState(null)
        val navigator = LocalNavigator.currentOrThrow
        Column {
            TopBar(
                locale.get(R.string.more_apps),
                {
                    IconButton(onClick = { navigator.pop() }) {
                        TopActionBarIcons.backIcon()
                    }
                },
                {
                    IconButton(onClick = { navigator.push(SearchScreen()) }) {
                        TopActionBarIcons.searchIcon()
                    }
                }
            )
            MoreAppScreenContent(apps)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The screen holds no state; the single int written here is read and discarded in
     * createFromParcel, keeping both sides in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<MoreAppScreen> {
        override fun createFromParcel(parcel: Parcel): MoreAppScreen {
            parcel.readInt()
            return MoreAppScreen()
        }

        override fun newArray(size: Int): Array<MoreAppScreen?> {
            return arrayOfNulls(size)
        }
    }
}

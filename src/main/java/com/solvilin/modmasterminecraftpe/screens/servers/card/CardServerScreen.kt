/*
 * Presents one Server as a navigable screen that holds the server and an optional order index, and
 * wires them to a Hilt-provided CardServerViewModel and to CardServerScreenContent. On composition
 * the server is handed to the view model, and its locale, state and moreApps flows are collected
 * into UI values. Its event flow is turned into Android toasts. Like and favorite actions go back
 * to the view model, while promote and add both open HelpScreen(true).
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import android.os.Parcelable
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.screens.help.HelpScreen
import kotlinx.parcelize.Parcelize

@Parcelize
class CardServerScreen(
    private val server: Server,
    private val index: Int?
) : Screen, Parcelable {
    /**
     * uniqueScreenKey is read once into this val, so this instance keeps a single key.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val model: CardServerViewModel = getViewModel()
        // Starts from null, so text stays null until the locale flow emits.
        val locale = model.locale.collectAsState(null).value
        val state by model.getState().collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val moreApps by model.moreApps.collectAsState()

        // Keyed on server, so handleServer runs again only when a different server value arrives,
        // not on every recomposition.
        LaunchedEffect(server) {
            model.handleServer(server)
        }
        // Keyed on Unit, this collector starts once and stops when Content leaves composition.
        LaunchedEffect(Unit) {
            model.event.collect {
                when (it) {
                    is CardServerEvent.Toast -> Toast.makeText(
                        context,
                        it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // index may be null and is passed through unchanged as orderId.
        CardServerScreenContent(
            text = locale,
            state = state,
            navigator = navigator,
            info = state.info,
            orderId = index,
            onLikeClick = model::like,
            onFavoriteClick = model::favoriteClick,
            onPromoteClick = { navigator.push(HelpScreen(true)) },
            onAddClick = { navigator.push(HelpScreen(true)) },
            list = moreApps
        )
    }
}

/*
 * Builds the app's top bars on one shared TopBar: a 60dp box painted with a vertical gradient from
 * the theme's tertiary to primary color, with a transparent, flat Material TopAppBar laid over it.
 * TopActionBar gives TopBar a menu button that runs the caller's openDrawer callback, plus a
 * search button. ScreenTopBar gives it a back button, favorite and search buttons, and a help
 * button only for server screens. Every button other than the menu button acts through the Voyager
 * Navigator passed in, either pushing a new screen onto its stack or popping the current one.
 */
package com.solvilin.modmasterminecraftpe.screens.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.screens.favorite.FavoriteScreen
import com.solvilin.modmasterminecraftpe.screens.help.HelpScreen
import com.solvilin.modmasterminecraftpe.screens.search.SearchScreen
import com.solvilin.modmasterminecraftpe.ui.theme.h3

/**
 * Bar for top-level screens, where the leading button opens the drawer rather than going back.
 */
@Composable
fun TopActionBar(
    navigator: Navigator,
    title: String,
    openDrawer: () -> Unit
) {

    TopBar(
        screenName = title,
        navigationIcon = {

            IconButton(
                onClick = openDrawer,
            ) {
                // The tint is set by hand to onPrimary so the icon contrasts with the gradient
                // behind it.
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.size(20.dp)
                )
            }

        },
        actions = {

            IconButton(onClick = { navigator.push(SearchScreen()) }) {
                // Pushes a fresh SearchScreen on each tap, so repeated taps stack several search
                // screens.
                Icon(
                    Icons.Default.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    )
}

/**
 * Leaving navigationIcon null makes TopAppBar reserve no leading slot, so the title starts at the
 * bar's edge.
 */
@Composable
fun TopBar(
    screenName: String,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit,
) {

    // The box and the TopAppBar are both 60dp high, so the gradient covers exactly the bar's area.
    Box(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.tertiary, MaterialTheme.colorScheme.primary
                    )
                )
            ), contentAlignment = Alignment.TopStart
    ) {

        // The transparent background and zero elevation let the box's gradient show through with
        // no shadow; contentColor supplies the default icon and text color for the slots.
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With one line and ellipsis, a long screen name is cut off with an ellipsis
                    // rather than wrapping and overflowing the 60dp height.
                    Text(
                        text = screenName,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        style = h3,
                        maxLines = 1
                    )
                }
            },
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
            navigationIcon = navigationIcon,
            actions = actions,
            backgroundColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            elevation = 0.dp
        )

    }

}

/**
 * Bar for inner screens; isServer defaults to false, so the help button appears only when a caller
 * asks for it.
 */
@Composable
fun ScreenTopBar(
    title: String, navigator: Navigator, isServer: Boolean = false
) {

    TopBar(screenName = title, navigationIcon = {

        IconButton(onClick = {
            navigator.pop()
        }) {
            // No tint is given, so this icon and the action icons below take the onPrimary
            // contentColor that TopBar supplies.
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }

    }, actions = {

        IconButton(onClick = {
            navigator.push(FavoriteScreen())
        }) {
            // Opens the favorites list from any inner screen.
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.heart), contentDescription = "")
        }

        IconButton(onClick = {
            navigator.push(SearchScreen())
        }) {
            Icon(imageVector = Icons.Default.Search, contentDescription = "Search")
        }

        if (isServer) {

            // Passes true to HelpScreen on server screens.
            IconButton(onClick = { navigator.push(HelpScreen(true)) }) {
                Icon(imageVector = Icons.Default.Help, contentDescription = null)
            }

        }

    })

}

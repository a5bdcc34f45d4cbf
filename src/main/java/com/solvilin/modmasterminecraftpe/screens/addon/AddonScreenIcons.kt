/*
 * Supplies two composable lambdas with a RowScope receiver, so they can be passed as the content
 * slot of any Row-based composable. Each draws a 20dp drawable tinted with the theme's onPrimary
 * colour, and its end padding separates it from whatever follows in the row.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.R

// Icon contents for the copy and play-video buttons of the addon screen
internal object AddonScreenIcons {

    /**
     * Copy icon with a 6dp gap after it.
     */
    internal val copyIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.copy),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 6.dp)
                .size(20.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * Identical to copyIcon except for the drawable and a wider 10dp gap after it.
     */
    internal val playVideoIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.play_video),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 10.dp)
                .size(20.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

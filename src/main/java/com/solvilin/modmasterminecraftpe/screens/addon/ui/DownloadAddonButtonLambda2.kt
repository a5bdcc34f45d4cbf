/*
 * Shows the rounded Refresh vector icon, with 10 dp of end spacing, as a Row-scoped composable
 * lambda. It matches AdsDownloadAddonButtonLambda2.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The icon comes from the Icons object as an ImageVector rather than from a drawable resource, so
 * it is passed through the imageVector overload of Icon.
 */
val DownloadAddonButtonLambda2: @Composable RowScope.() -> Unit = {

    val painter = Icons.Rounded.Refresh

    Icon(
        imageVector = painter,
        contentDescription = "",
        modifier = Modifier.padding(end = 10.dp)
    )

}

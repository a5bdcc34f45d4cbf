/*
 * Shows the downloads drawable as an icon in a Row-scoped composable lambda, with the same content
 * as the other downloads-icon lambdas in this package.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.R

/**
 * The drawable is resolved with painterResource on every composition, and the 10 dp end padding
 * follows layout direction, so it flips sides in right-to-left locales.
 */
val AdsDownloadAddonButtonLambda4: @Composable RowScope.() -> Unit = {

    val painter = painterResource(id = R.drawable.downloads)

    Icon(
        painter = painter,
        contentDescription = "",
        modifier = Modifier.padding(end = 10.dp)
    )

}

/*
 * Shows an indeterminate circular progress spinner as a Row-scoped composable lambda, sized small
 * and tinted to contrast with a primary-coloured background.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The modifier order matters: padding comes before size, so the spinner draws at 20 dp inside a 10
 * dp margin and takes up 40 × 40 dp. onPrimary is read from the current MaterialTheme at
 * composition time.
 */
val AdsDownloadAddonButtonLambda3: @Composable RowScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier
            .padding(10.dp)
            .size(20.dp),
        color = MaterialTheme.colorScheme.onPrimary
    )
}

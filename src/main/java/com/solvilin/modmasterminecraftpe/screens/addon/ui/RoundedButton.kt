/*
 * Draws a clickable icon on a round background in the theme's primary colour, using the caller's
 * modifier, tint and click handler.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun RoundedButton(
    @DrawableRes iconResourceId: Int, modifier: Modifier, tint: Color, onClick: () -> Unit
) {
    // RoundedCornerShape(50) rounds each corner by half the size, which gives a circle for a
    // square button. Clipping before the background keeps the colour inside that shape.
    IconButton(
        onClick = onClick, modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.primary)
    ) {
        // The 10 dp padding keeps the icon inside the round background.
        Icon(
            modifier = Modifier.padding(10.dp),
            painter = painterResource(id = iconResourceId),
            contentDescription = "back",
            tint = tint
        )
    }
}

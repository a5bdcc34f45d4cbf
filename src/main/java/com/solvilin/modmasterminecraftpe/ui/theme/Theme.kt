/*
 * Wraps content in MaterialTheme with one fixed light colour scheme built from the palette
 * constants; there is no dark variant.
 */
package com.solvilin.modmasterminecraftpe.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles left out keep lightColorScheme's defaults; the home rows read secondary, onSecondary,
 * onBackground and primary from here.
 */
private val colors = lightColorScheme(
    primary = purple500,
    onPrimary = white,
    secondary = grey,
    onSecondary = Color.Black,
    secondaryContainer = purple700,
    tertiary = teal700,
    background = white,
    onBackground = Color.Black,
)

@Composable
fun MinecraftAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors, content = content)
}

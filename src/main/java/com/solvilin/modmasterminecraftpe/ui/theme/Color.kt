/*
 * Named ARGB colour constants; the light colour scheme in the theme file takes its roles from
 * several of them.
 */
package com.solvilin.modmasterminecraftpe.ui.theme

import androidx.compose.ui.graphics.Color

val purple500 = Color(0xFF6200EE)
val purple700 = Color(0xFF3700B3)
val grey = Color(0xFFEEEEEE)
val teal700 = Color(0xFF018786)
val red = Color(0xFFE53935)
val white = Color(0xFFFFFFFF)
val orange = Color(0xFFFF9800)

/*
 * Fixed text styles that set only size, weight and sometimes line height; colour comes from where
 * they are used, for example the home rows add it with copy.
 */
package com.solvilin.modmasterminecraftpe.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val h1 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
val h2 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
val h3 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
val h4 = TextStyle(fontSize = 13.sp)
val p = TextStyle(fontSize = 12.sp)
val manual = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
val number = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
val h3_description = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)


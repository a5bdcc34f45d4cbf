/*
 * Maps a category name to a drawable; matching is exact and case-sensitive, and unknown names get
 * the mods icon.
 */
package com.solvilin.modmasterminecraftpe.screens

import com.solvilin.modmasterminecraftpe.R

fun getCategoryIcon(name:String):Int {
    return when(name) {
        "texture" -> R.drawable.ic_texture
        "server" -> R.drawable.signal
        "maps" -> R.drawable.ic_maps
        "mods" -> R.drawable.ic_mods
        "skins" -> R.drawable.ic_skins
        "sids" -> R.drawable.ic_sids
        else -> R.drawable.ic_mods
    }
}

/*
 * Lists every navigation destination as a singleton that pairs a string-resource title with a
 * route pattern. None of them passes an icon, so icon stays null. Braced segments such as {title}
 * are argument placeholders in the pattern.
 */
package com.solvilin.modmasterminecraftpe.screens

import com.solvilin.modmasterminecraftpe.R

sealed class ScreenRoute(var title:Int, var icon:Int? = null, var route:String) {
    object Splash: ScreenRoute(
        title = R.string.splash,
        route = "splash"
    )
    /**
     * Title is an optional query argument, so plain "category" also fits this pattern.
     */
    object Category: ScreenRoute(
        title = R.string.category,
        route = "category?title={title}"
    )
    object Start: ScreenRoute(
        title = R.string.start,
        route = "start"
    )
    object Home: ScreenRoute(
        title = R.string.home,
        route = "home"
    )
    object Favorite: ScreenRoute(
        title = R.string.favorite,
        route = "favorite"
    )
    /**
     * Carries both a title query argument and an addon path segment.
     */
    object Addon: ScreenRoute(
        title = R.string.addon,
        route = "addon?title={title}/{addon}"
    )
    object Search: ScreenRoute(
        title = R.string.search,
        route = "search"
    )
    object Help: ScreenRoute(
        title = R.string.help,
        route = "help"
    )
}

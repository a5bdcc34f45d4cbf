/*
 * Converts a RootCategory to a Category with no children, so childs stays null.
 */
package com.solvilin.modmasterminecraftpe.models

fun RootCategory.toCategory() = Category(
    id, name, parent_id, icon = icon
)

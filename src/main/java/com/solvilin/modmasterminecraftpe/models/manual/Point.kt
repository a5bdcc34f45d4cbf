/*
 * One point with img, text, textbutton and link, each defaulting to null.
 */
package com.solvilin.modmasterminecraftpe.models.manual

data class Point(
    val img: String? = null,
    val text: String? = null,
    val textbutton: String? = null,
    val link: String? = null
)

/*
 * Manual text with its own id and a category_id; video is optional.
 */
package com.solvilin.modmasterminecraftpe.models.manual

data class Manual(
    val category_id: Int,
    val id: Int,
    val manual: String,
    val video: String = "",
)

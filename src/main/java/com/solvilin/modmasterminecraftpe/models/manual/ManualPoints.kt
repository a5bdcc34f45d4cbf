package com.solvilin.modmasterminecraftpe.models.manual

/**
 * Every field may be null, so callers must handle any missing. A category manual names its title
 * header, with a description; the servers manual names it title.
 */
data class ManualPoints(
    val points: List<Point>? = null,
    val title: String? = null,
    val header: String? = null,
    val description: String? = null
)

package com.solvilin.modmasterminecraftpe.models.manual

/**
 * points and title may both be null, so callers must handle either missing.
 */
data class ManualPoints(
    val points: List<Point>? = null,
    val title: String? = null
)

package com.solvilin.modmasterminecraftpe.models.addon

/**
 * Page links of a paged answer; prev and next are null at the ends.
 */
data class Links(
    val first: String? = null,
    val last: String? = null,
    val prev: String? = null,
    val next: String? = null
)

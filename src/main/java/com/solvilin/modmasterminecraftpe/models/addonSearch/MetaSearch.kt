package com.solvilin.modmasterminecraftpe.models.addonSearch

/**
 * Paging data of one answer page; pages are counted from 1.
 */
data class MetaSearch(
    val current_page: Int? = null,
    val last_page: Int? = null,
    val per_page: Int? = null,
    val total: Int? = null
)

package com.solvilin.modmasterminecraftpe.models.addonSearch

import com.fasterxml.jackson.annotation.JsonProperty
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.Links

/**
 * One page of search results; the JSON "data" array lands in result.
 */
data class AddonSearchResult(
    @JsonProperty("data")
    val result: List<Addon>? = null,
    val links: Links? = null,
    val meta: MetaSearch? = null
)

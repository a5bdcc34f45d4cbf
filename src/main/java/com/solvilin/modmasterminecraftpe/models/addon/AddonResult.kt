/*
 * Wraps an addon list that Jackson maps from the JSON "data" key, together with links and meta.
 */
package com.solvilin.modmasterminecraftpe.models.addon

import com.fasterxml.jackson.annotation.JsonProperty
import com.solvilin.modmasterminecraftpe.models.addonSearch.MetaSearch

data class AddonResult(
    @JsonProperty("data")
    val result: List<Addon>? = null,
    val links: Links? = null,
    val meta: MetaSearch? = null
)

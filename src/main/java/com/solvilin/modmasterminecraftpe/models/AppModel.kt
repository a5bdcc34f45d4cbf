/*
 * Holds an app entry that kotlinx.serialization or Jackson can decode, with Jackson ignoring
 * unknown keys; every field defaults to null.
 */
package com.solvilin.modmasterminecraftpe.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.serialization.Serializable

@Serializable
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppModel(
    val id: Int? = null,
    val link: String? = null,
    val name: String? = null,
    val sortOrder: Int? = null,
    val thumbnail: String? = null,
    val version: String? = null,
)

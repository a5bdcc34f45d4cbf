/*
 * Holds a list of addon ids given as strings.
 */
package com.solvilin.modmasterminecraftpe.models.addon

data class AddonListRequest(
    val ids: List<String>
)

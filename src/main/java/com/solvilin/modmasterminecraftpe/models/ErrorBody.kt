/*
 * Decodes an error response body whose only field, error, may be absent.
 */
package com.solvilin.modmasterminecraftpe.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(
    val error: String? = null
)

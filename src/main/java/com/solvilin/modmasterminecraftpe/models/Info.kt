/*
 * Carries contact and link details, each optional and null when missing from serialized input.
 */
package com.solvilin.modmasterminecraftpe.models

import kotlinx.serialization.Serializable

@Serializable
data class Info(
	val email: String? = null,
	val phone: String? = null,
	val site: String? = null,
	val tg: String? = null,
	val current_app_link: String? = null,
)

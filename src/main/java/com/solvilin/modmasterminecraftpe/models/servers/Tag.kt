/*
 * Holds a server tag's id and name from JSON, Parcelable so Server can carry it.
 */
package com.solvilin.modmasterminecraftpe.models.servers

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(

		@JsonProperty("id")
	val id: Int? = null,

		@JsonProperty("name")
	val name: String? = null
): Parcelable

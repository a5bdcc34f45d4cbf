/*
 * Maps one server entry from JSON into an immutable Parcelable value: Jackson fills each field
 * from the snake_case key in its @JsonProperty, and Parcelize lets it pass between Android
 * components. Absent keys stay null.
 */
package com.solvilin.modmasterminecraftpe.models.servers

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, so the nested tags list needs Tag to be Parcelable
 * as well.
 */
@Parcelize
data class Server(

		@JsonProperty("address")
	val address: String? = null,

		@JsonProperty("color")
	val color: String? = null,

		@JsonProperty("description")
	val description: String? = null,

		@JsonProperty("id")
	val id: Int? = null,

		@JsonProperty("ip")
	val ip: String? = null,

		@JsonProperty("is_online")
	val isOnline: Boolean? = null,

		@JsonProperty("likes")
	val likes: Int? = null,

		@JsonProperty("logo")
	val logo: String? = null,

		@JsonProperty("max_users")
	val maxUsers: Int? = null,

		@JsonProperty("name")
	val name: String? = null,

		@JsonProperty("online_users")
	val onlineUsers: Int? = null,

		@JsonProperty("port")
	val port: Int? = null,

		@JsonProperty("sort_order")
	val sortOrder: Int? = null,

		@JsonProperty("tags")
	val tags: List<Tag?>? = null,

		@JsonProperty("ver")
	val ver: String? = null,

		@JsonProperty("icon")
	val icon: String? = null
): Parcelable

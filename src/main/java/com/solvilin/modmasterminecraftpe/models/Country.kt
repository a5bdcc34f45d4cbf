/*
 * Describes a country and its server count, with Gson key names set by SerializedName annotations.
 */
package com.solvilin.modmasterminecraftpe.models

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("total_servers")
    val total_servers: Int = 0
)

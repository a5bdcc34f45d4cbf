/*
 * Room type converters that store a String-to-String map as one JSON text column via Gson and read
 * it back.
 */
package com.solvilin.modmasterminecraftpe.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapConverter {
    @TypeConverter
    fun fromString(value: String): Map<String, String> {
        // TypeToken keeps the generic map type that erasure would otherwise drop.
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(value, type)
    }

    @TypeConverter
    fun fromStringMap(map: Map<String, String>): String {
        return Gson().toJson(map)
    }
}

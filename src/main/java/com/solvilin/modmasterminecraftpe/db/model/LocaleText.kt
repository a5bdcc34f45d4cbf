/*
 * Room row holding one text map, kept as JSON in column texts; insert-or-replace overwrites by id.
 */
package com.solvilin.modmasterminecraftpe.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "locale_texts")
data class LocaleText(
    @PrimaryKey val id: Int = 0,
    @ColumnInfo(name = "texts") val texts: Map<String, String>
)

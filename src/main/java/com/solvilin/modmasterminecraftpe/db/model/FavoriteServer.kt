package com.solvilin.modmasterminecraftpe.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of one server marked favourite.
 */
@Entity(tableName = "serverAddons")
data class FavoriteServer(
    @PrimaryKey val id: String
)

package com.solvilin.modmasterminecraftpe.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of one add-on marked favourite.
 */
@Entity(tableName = "favoriteAddons")
data class FavoriteAddon(
    @PrimaryKey val id: String
)

/*
 * Declares the Room database over three entity tables; map columns go through MapConverter, and
 * two DAOs split access into locale texts and favorites.
 */
package com.solvilin.modmasterminecraftpe.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.FavoriteServer
import com.solvilin.modmasterminecraftpe.db.model.LocaleText

/**
 * Room checks the stored schema against version 5, and exportSchema false stops it writing schema
 * JSON at build time.
 */
@Database(entities = [LocaleText::class, FavoriteAddon::class, FavoriteServer::class], version = 5, exportSchema = false)
@TypeConverters(MapConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun localeDao(): LocaleDao
    abstract fun favoriteDao(): FavoriteDao
}

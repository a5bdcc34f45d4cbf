/*
 * Room access to the locale_texts table: insert-or-replace, delete by id, and a Flow that watches
 * one row.
 */
package com.solvilin.modmasterminecraftpe.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import kotlinx.coroutines.flow.Flow

@Dao
interface LocaleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        localeText: LocaleText
    )

    /**
     * A single-object result takes the first row the query returns, emits null on an empty table,
     * and re-emits after each change.
     */
    @Query("SELECT * FROM locale_texts")
    fun getLocale(): Flow<LocaleText?>

    @Query("DELETE FROM locale_texts WHERE id = :id")
    suspend fun delete(id: String)
}

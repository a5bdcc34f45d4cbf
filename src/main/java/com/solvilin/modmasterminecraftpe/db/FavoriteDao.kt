/*
 * Room queries for two favorites tables: add-ons in favoriteAddons and servers in serverAddons.
 * Each table has an insert-or-replace, a delete by id, and reads that come back either once or as
 * Flows that re-emit when the table changes.
 */
package com.solvilin.modmasterminecraftpe.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.FavoriteServer
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {

    /**
     * Inserting an id that is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        favorite: FavoriteAddon
    )

    @Query("DELETE FROM favoriteAddons WHERE id = :id")
    suspend fun delete(
        id: String
    )

    @Query("SELECT * FROM favoriteAddons")
    suspend fun getFavorites(): List<FavoriteAddon>

    /**
     * Emits null while no row has this id; a null id becomes SQL NULL, which matches no row.
     */
    @Query("SELECT * FROM favoriteAddons WHERE id = :id")
    fun getFavorite(id: String?): Flow<FavoriteAddon?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServer(
        server: FavoriteServer
    )

    @Query("DELETE FROM serverAddons WHERE id = :id")
    suspend fun deleteServer(
        id: String
    )

    /**
     * Null when the id is not stored.
     */
    @Query("SELECT * FROM serverAddons WHERE id = :id")
    suspend fun getFavoriteServer(id: String): FavoriteServer?

    @Query("SELECT * FROM serverAddons")
    fun getFavoritesFlow(): Flow<List<FavoriteServer>>

    /**
     * Blocking, not suspend, so call it off the main thread: Room rejects main-thread queries
     * unless the builder allows them, and AppModule's builder does not.
     */
    @Query("SELECT * FROM serverAddons")
    fun getFavoritesServer(): List<FavoriteServer>
}

/*
 * Room database with two tables and their DAOs. The Flow queries emit again whenever their table
 * changes, so anything collecting them sees each insert or delete.
 */
package com.valledor.reader.model

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    @Query("SELECT * FROM history ORDER BY lastRead DESC")
    fun getAllHistory(): Flow<List<HistoryEntry>>

    /**
     * Returns null when the manga has no history row. The REPLACE insert works on the mangaId
     * primary key, which keeps one row per manga.
     */
    @Query("SELECT * FROM history WHERE mangaId = :mangaId")
    suspend fun getHistoryById(mangaId: String): HistoryEntry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: HistoryEntry)
}

@Dao
interface FavouriteDao {
    @Query("SELECT * FROM favourites ORDER BY title")
    fun getAllFavourites(): Flow<List<FavouriteManga>>

    @Query("SELECT EXISTS(SELECT 1 FROM favourites WHERE id = :id)")
    fun isFavourite(id: String): Flow<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favourite: FavouriteManga)

    /**
     * Matches the row by primary key, so only the id has to be right.
     */
    @Delete
    suspend fun delete(favourite: FavouriteManga)
}

@Database(entities = [HistoryEntry::class, FavouriteManga::class], version = 1, exportSchema = false)
abstract class MikoDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
    abstract fun favouriteDao(): FavouriteDao
}

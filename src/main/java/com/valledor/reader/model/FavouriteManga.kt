/*
 * Room row of the favourites table, one per manga id.
 */
package com.valledor.reader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favourites")
data class FavouriteManga(
    @PrimaryKey val id: String,
    val title: String,
    val coverUrl: String
)

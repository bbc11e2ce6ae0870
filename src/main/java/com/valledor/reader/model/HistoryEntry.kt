package com.valledor.reader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per manga: the last chapter and page read, and when (lastRead orders the history).
 */
@Entity(tableName = "history")
data class HistoryEntry(
    @PrimaryKey val mangaId: String,
    val mangaTitle: String,
    val coverUrl: String,
    val lastChapterId: String,
    val lastChapterNumber: String?,
    val lastPage: Int,
    val lastRead: Long = System.currentTimeMillis()
)

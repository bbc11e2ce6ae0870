/*
 * Renders the reading history as a grid of cover cards through ItemsGrid, the generic grid that
 * FavouritesScreen also uses. ItemsGrid collects the flow into Compose state, so each new list the
 * flow emits recomposes the grid. Each item's card comes from the caller's itemContent lambda.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.HistoryEntry
import kotlinx.coroutines.flow.Flow

/** The reading history, newest first, as the DAO orders it. */
@Composable
fun HomeScreen(history: Flow<List<HistoryEntry>>, onClick: (HistoryEntry) -> Unit) {
    ItemsGrid(history, "No reading history yet") { entry ->
        CoverCard(entry.coverUrl, entry.mangaTitle, Modifier.padding(4.dp), onClick = { onClick(entry) }) {
            Text(
                "Chapter ${entry.lastChapterNumber ?: "?"}, page ${entry.lastPage + 1}",
                Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** A grid of the flow's latest list, or emptyText while it has none. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun <T> ItemsGrid(items: Flow<List<T>>, emptyText: String, itemContent: @Composable (T) -> Unit) {
    // The initial value is an empty list, so the first frame shows emptyText until the flow's
    // first emission arrives, even when the stored list is not empty.
    val list = items.collectAsState(emptyList()).value
    if (list.isEmpty()) {
        Text(emptyText, Modifier.padding(16.dp))
        return
    }
    // Adaptive cells fit as many columns of at least 140dp as the width allows: 360dp gives two
    // columns of 180dp, and 600dp gives four of 150dp.
    LazyVerticalGrid(GridCells.Adaptive(140.dp)) {
        // A null key falls back to the index.
        items(list.size, ItemsKeyByIndex(ItemsNullKey, list) as (Int) -> Any, contentType = ItemsContentType(ItemsNullKey, list)) { index ->
            itemContent(list[index])
        }
    }
}

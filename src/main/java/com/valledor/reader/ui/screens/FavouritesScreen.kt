package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.FavouriteManga
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
@Composable
fun FavouritesScreen(favourites: Flow<List<FavouriteManga>>, onOpen: (FavouriteManga) -> Unit) {
    val list = favourites.collectAsState(emptyList()).value
    if (list.isEmpty()) {
        Text("No favourites yet", Modifier.padding(16.dp))
        return
    }
    LazyVerticalGrid(GridCells.Adaptive(140.dp)) {
        // A null key falls back to the index.
        items(list.size, ItemsKeyByIndex(ItemsNullKey, list) as (Int) -> Any, contentType = ItemsContentType(ItemsNullKey, list)) { index ->
            val favourite = list[index]
            CoverCard(favourite.coverUrl, favourite.title, Modifier.padding(4.dp), onClick = { onOpen(favourite) })
        }
    }
}

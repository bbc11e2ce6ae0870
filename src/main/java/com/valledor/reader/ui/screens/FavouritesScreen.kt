/*
 * Shows the favourites flow as a grid of cover cards through ItemsGrid, with a fixed message while
 * the list is empty; a tapped card passes its favourite to onOpen.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.FavouriteManga
import kotlinx.coroutines.flow.Flow

@Composable
fun FavouritesScreen(favourites: Flow<List<FavouriteManga>>, onOpen: (FavouriteManga) -> Unit) {
    ItemsGrid(favourites, "No favourites yet") { favourite ->
        CoverCard(favourite.coverUrl, favourite.title, Modifier.padding(4.dp), onClick = { onOpen(favourite) })
    }
}

/*
 * MangaDex browse tab. One launch-time request fills the main grid with 20 manga, and a
 * query-keyed effect searches as the text changes. A when block then picks the main grid, a
 * spinner, "No results" or the search grid. The random button runs in a coroutine scope owned by
 * this screen. SearchField, shared with the AniList tab, clears the query and the results together
 * through onClear.
 */
package com.valledor.reader.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.api.MangaDexApi
import com.valledor.reader.model.MangaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Browses one MangaDex list; a typed title shows the search results in its place until the field
 * is cleared.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ExploreScreen(api: MangaDexApi, onGoToFavourites: () -> Unit, onOpenManga: (MangaData) -> Unit) {
    val mangaList = remember { mutableStateOf(emptyList<MangaData>()) }
    val searchMangaList = remember { mutableStateOf(emptyList<MangaData>()) }
    val isLoadingSearch = remember { mutableStateOf(false) }
    var query by rememberSaveable { mutableStateOf("") }
    // Its coroutines navigate after network calls, so they resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Keyed on Unit, so it runs once each time the screen enters composition, including each
    // return to this tab.
    LaunchedEffect(Unit) {
        // A failed request is only printed. The list stays empty and the grid shows nothing, with
        // no message, because "No results" belongs to the search branch.
        try {
            mangaList.value = api.getMangaList(listOf("cover_art"), 20).data
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Each change of query cancels the previous run's coroutine. A blank query starts nothing and
    // leaves the old results, which the blank branch below hides.
    LaunchedEffect(query) {
        if (query.isNotBlank()) {
            isLoadingSearch.value = true
            searchMangaCoroutine(api, query.trim(), searchMangaList, isLoadingSearch)
        }
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SearchField(query, { query = it }, "Search manga", Modifier.weight(1f).padding(8.dp)) {
                query = ""
                searchMangaList.value = emptyList()
            }
            // The coroutine belongs to this screen's scope, so it is cancelled if the screen
            // leaves composition before the random manga arrives.
            IconButton(onClick = { scope.launch { randomMangaCoroutine(api, onOpenManga) } }) {
                Icon(Icons.Filled.Refresh, contentDescription = "Random manga")
            }
            IconButton(onClick = onGoToFavourites) { Icon(Icons.Filled.Favorite, contentDescription = "Favourites") }
        }
        val results = searchMangaList.value
        when {
            // This is checked first, so a blank query shows the browse grid even while search
            // flags or results remain from an earlier query.
            query.isBlank() -> LazyVerticalGrid(GridCells.Adaptive(140.dp)) {
                val list = mangaList.value
                // Keys must be unique among the items; a duplicate makes the lazy grid throw.
                items(list.size, ExploreGridKeyAdapter(ExploreMangaIdKey, list) as (Int) -> Any, contentType = ExploreGridContentTypeAdapter(ExploreGridNullDefault, list)) { index ->
                    ExploreGridItemContent(list, onOpenManga)(this, index)
                }
            }
            isLoadingSearch.value -> CircularProgressIndicator(Modifier.padding(16.dp))
            results.isEmpty() -> Text("No results", Modifier.padding(16.dp))
            else -> LazyVerticalGrid(GridCells.Adaptive(140.dp)) {
                items(results.size, SearchGridKeyAdapter(SearchMangaKey, results) as (Int) -> Any, contentType = SearchGridContentTypeAdapter(SearchGridNullDefault, results)) { index ->
                    SearchGridItemContent(results, onOpenManga)(this, index)
                }
            }
        }
    }
}

/** The search field of Explore and AniList; its clear button shows while it holds text. */
@Composable
internal fun SearchField(query: String, onQueryChange: (String) -> Unit, placeholder: String, modifier: Modifier, onClear: () -> Unit) {
    // The clear button uses isNotEmpty, not isNotBlank, so a query of only spaces shows it while
    // running no search and keeping the browse grid. singleLine stops Enter from adding a line.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = { Text(placeholder) },
        singleLine = true,
        trailingIcon = { AnimatedVisibility(query.isNotEmpty()) { SearchBarClearButton(onClear)(this) } }
    )
}

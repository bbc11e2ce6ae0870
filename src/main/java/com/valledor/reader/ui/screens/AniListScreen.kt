/*
 * AniList tab content. Two one-off loads fill the trending and releasing rows, and a query-keyed
 * effect runs a search whenever the text changes. A when block then picks the rows, a spinner, the
 * empty message or the result grid from the query and loading flags. The lists and flags live in
 * remember, but the query is in rememberSaveable, so after recreation such as rotation the search
 * and both row loads run again.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.api.AniListApi
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.AniListUser
import kotlinx.coroutines.launch

/**
 * Sign-in or the signed-in name, the trending and releasing rows, and a search whose results
 * grid takes the rows' place until the field is cleared.
 */
@Composable
fun AniListScreen(aniListApi: AniListApi, user: AniListUser?, onLoginClick: () -> Unit, onMangaClick: (AniListMedia) -> Unit) {
    val trendingMediaList = remember { mutableStateOf(emptyList<AniListMedia>()) }
    val isLoadingTrending = remember { mutableStateOf(true) }
    val releasingMediaList = remember { mutableStateOf(emptyList<AniListMedia>()) }
    val isLoadingReleasing = remember { mutableStateOf(true) }
    val searchMediaList = remember { mutableStateOf(emptyList<AniListMedia>()) }
    val isLoadingSearch = remember { mutableStateOf(false) }
    var query by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(Unit) {
        // Both are launched as children of the effect, so the two requests run at the same time.
        // Each row watches its own loading flag.
        launch { loadTrendingMedia(aniListApi, trendingMediaList, isLoadingTrending) }
        launch { loadReleasingMedia(aniListApi, releasingMediaList, isLoadingReleasing) }
    }
    // Every change of query cancels the previous run's coroutine and starts a new one. A blank
    // query launches nothing and leaves the old results in place; they stay hidden because the
    // when branch below shows the rows.
    LaunchedEffect(query) {
        if (query.isNotBlank()) {
            // This is set before the call, so the spinner shows while the request runs instead of
            // stale results or "No results".
            isLoadingSearch.value = true
            loadSearchMedia(aniListApi, query.trim(), searchMediaList, isLoadingSearch)
        }
    }
    Column {
        if (user == null) {
            Button(onClick = onLoginClick, modifier = Modifier.padding(8.dp)) { Text("Login with AniList") }
        } else {
            Text("Signed in as ${user.name}", Modifier.padding(8.dp), style = MaterialTheme.typography.titleMedium)
        }
        SearchField(query, { query = it }, "Search AniList", Modifier.padding(8.dp)) {
            query = ""
            searchMediaList.value = emptyList()
        }
        val results = searchMediaList.value
        // Order matters here. A blank query always shows the rows, whatever the search flags hold,
        // and only otherwise does loading win over an empty list.
        when {
            query.isBlank() -> Column(Modifier.verticalScroll(rememberScrollState())) {
                MediaRow("Trending", trendingMediaList.value, isLoadingTrending.value, onMangaClick)
                MediaRow("Releasing", releasingMediaList.value, isLoadingReleasing.value, onMangaClick)
            }
            isLoadingSearch.value -> CircularProgressIndicator(Modifier.padding(16.dp))
            results.isEmpty() -> Text("No results", Modifier.padding(16.dp))
            else -> LazyVerticalGrid(GridCells.Adaptive(140.dp)) {
                // Keys must be unique within the grid; two results with the same key make the lazy
                // grid throw.
                items(results.size, key = { SearchMediaKey(results[it]) }) { index ->
                    AniListGridItemContent(results, onMangaClick)(this, index, currentComposer, 0)
                }
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun MediaRow(title: String, list: List<AniListMedia>, isLoading: Boolean, onMangaClick: (AniListMedia) -> Unit) {
    Text(title, Modifier.padding(8.dp), style = MaterialTheme.typography.titleMedium)
    // While loading, the title stays and a spinner replaces the row. Returning early skips the
    // LazyRow.
    if (isLoading) {
        CircularProgressIndicator(Modifier.padding(8.dp))
        return
    }
    LazyRow {
        items(list.size, AniListKeyAt(AniListMediaIdKey, list) as (Int) -> Any, AniListContentTypeAt(AniListNullContentType, list)) { index ->
            AniListHorizontalItemContent(list, onMangaClick)(this, index, currentComposer, 0)
        }
    }
}

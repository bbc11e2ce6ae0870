/*
 * Loads one MangaDex title with its chapters, the saved reading history and a matching AniList
 * entry, and shows them under a top bar. Each piece lives in its own remembered state. A
 * LaunchedEffect keyed on mangaId fills them in one after another, and the body recomposes as each
 * one arrives. Until the manga itself is loaded, only a progress bar is shown. After that,
 * listContent builds the list and receives the state holders themselves, the scope and the
 * database rather than plain values.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.valledor.reader.api.AniListApi
import com.valledor.reader.api.MangaDexApi
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.ChapterData
import com.valledor.reader.model.HistoryEntry
import com.valledor.reader.model.MangaData
import com.valledor.reader.model.MikoDatabase

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaDetailScreen(
    api: MangaDexApi,
    aniListApi: AniListApi,
    mangaId: String,
    db: MikoDatabase,
    onBack: () -> Unit,
    onChapterClick: (MangaData, ChapterData, Int?, String?) -> Unit
) {
    val manga = remember { mutableStateOf<MangaData?>(null) }
    val chapters = remember { mutableStateOf(emptyList<ChapterData>()) }
    val historyEntry = remember { mutableStateOf<HistoryEntry?>(null) }
    val aniListMedia = remember { mutableStateOf<AniListMedia?>(null) }
    // Keyed on mangaId so the DAO flow is made once per title rather than on every recomposition;
    // it reads false until the flow first emits.
    val isFav = remember(mangaId) { db.favouriteDao().isFavourite(mangaId) }.collectAsState(false)
    val showMenu = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    LaunchedEffect(mangaId) {
        // A failure keeps what is already shown, and is only printed.
        try {
            // The steps run in order and stop at the first exception: if getChapters throws, the
            // manga stays shown with an empty chapter list, and neither the history nor the
            // AniList lookup runs.
            val mangaRes = api.getManga(mangaId, listOf("cover_art"))
            // Setting manga first swaps the progress bar for the list before the chapters are
            // fetched.
            manga.value = mangaRes.data
            chapters.value = api.getChapters(mangaId).data
            historyEntry.value = db.historyDao().getHistoryById(mangaId)
            // Receives the whole response and the aniListMedia holder, whose value is passed to
            // listContent below.
            fetchAniListMedia(aniListApi, mangaRes, aniListMedia)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    Column {
        TopAppBar(
            title = { Text(manga.value?.title ?: "", maxLines = 1) },
            navigationIcon = { BackIconButton(onBack)() },
            actions = { MangaTopBarActions(manga, context, mangaId, showMenu)() },
            windowInsets = WindowInsets(0)
        )
        val currentManga = manga.value
        if (currentManga == null) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            LazyColumn {
                listContent(currentManga, isFav, aniListMedia, scope, db, chapters, historyEntry, onChapterClick)
            }
        }
    }
}

/*
 * Shows the page images of one chapter, either as a vertical scrolling list or as a horizontal
 * pager. The top bar counts pages, switches the mode and offers the next chapter. A LaunchedEffect
 * keyed on chapterId fetches the page URLs and the following chapter's id. The current page index
 * is the state both modes share: each mode's scroll state starts at it, and each sends its visible
 * page back through onPage, which updates it and calls onPageProgress.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valledor.reader.api.MangaDexApi

/**
 * Reads one chapter from the at-home server, from initialPage on, in either reading mode; the page
 * in view is reported as the reading goes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderScreen(
    api: MangaDexApi,
    mangaId: String,
    chapterId: String,
    initialPage: Int,
    onChapterNavigation: (String) -> Unit,
    onPageProgress: (Int) -> Unit,
    onBack: () -> Unit
) {
    // These use plain remember, so after recreation they start empty and the effect fetches them
    // again; mode and page below are saved and restored instead.
    val pages = remember { mutableStateOf(emptyList<String>()) }
    val nextChapterId = remember { mutableStateOf<String?>(null) }
    var mode by rememberSaveable { mutableStateOf(ReadingMode.Vertical) }
    var page by rememberSaveable { mutableIntStateOf(initialPage) }
    LaunchedEffect(chapterId) {
        try {
            // Pages are set before the chapter list is fetched, so reading can start even if that
            // second call fails.
            pages.value = api.getAtHomeServer(chapterId).pageUrls()
            val chapters = api.getChapters(mangaId).data
            val index = chapters.indexOfFirst { it.id == chapterId }
            // The next chapter is the one after this one in getChapters' order. On the last
            // chapter, getOrNull gives null and the button stays hidden. If this id is not in the
            // list, the previous value is left as it is.
            if (index >= 0) nextChapterId.value = chapters.getOrNull(index + 1)?.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    Column {
        TopAppBar(
            title = { if (pages.value.isNotEmpty()) Text("Page ${page + 1} / ${pages.value.size}") },
            navigationIcon = { BackIconButton(onBack)() },
            actions = {
                TextButton(onClick = { mode = if (mode == ReadingMode.Vertical) ReadingMode.Paged else ReadingMode.Vertical }) {
                    Text(mode.name)
                }
                nextChapterId.value?.let { next -> TextButton(onClick = { onChapterNavigation(next) }) { Text("Next chapter") } }
            },
            windowInsets = WindowInsets(0)
        )
        val urls = pages.value
        if (urls.isEmpty()) {
            CircularProgressIndicator(Modifier.padding(16.dp))
            // While no URLs are loaded, which includes after a failed fetch, only the spinner is
            // shown and nothing below is composed.
            return@Column
        }
        // The shared page index is written here, so the other mode opens at the same page after a
        // switch.
        val onPage: (Int) -> Unit = { page = it; onPageProgress(it) }
        when (mode) {
            ReadingMode.Vertical -> {
                // The list state is remembered only while this branch is composed. Each switch
                // into Vertical therefore builds a new state that opens at the saved page.
                val listState = rememberLazyListState(page)
                // snapshotFlow emits the first visible index at once and then on every change, so
                // the starting page is reported as soon as the list appears.
                LaunchedEffect(listState) { snapshotFlow { listState.firstVisibleItemIndex }.collect(onPage) }
                LazyColumn(state = listState) {
                    itemsIndexed(urls) { index, url -> PageImage(url, index) }
                }
            }
            ReadingMode.Paged -> {
                // The page count is read from urls.size through the lambda.
                val pagerState = rememberPagerState(page) { urls.size }
                // Keyed on the pager state, so a new pager gets its own collector, which also
                // reports its starting page at once.
                LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect(onPage) }
                HorizontalPager(pagerState) { index -> PageImage(urls[index], index) }
            }
        }
    }
}

@Composable
private fun PageImage(url: String, index: Int) {
    // Each image gets a box as wide as the screen with a 0.7 width-to-height ratio. Fit scales the
    // whole page into it without cropping, and the one-based description names the page.
    AsyncImage(
        model = url,
        contentDescription = "Page ${index + 1}",
        modifier = Modifier.fillMaxWidth().aspectRatio(0.7f),
        contentScale = ContentScale.Fit
    )
}

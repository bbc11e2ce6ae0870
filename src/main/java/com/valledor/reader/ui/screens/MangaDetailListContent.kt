/*
 * Adds the manga detail rows to a lazy list in a fixed order: header, chapter-list item, one row
 * per chapter, then a bottom spacer. Each chapter row's click passes the manga, the chapter, 0 and
 * the following chapter's id to onChapterClick.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.ChapterData
import com.valledor.reader.model.HistoryEntry
import com.valledor.reader.model.MangaData
import com.valledor.reader.model.MikoDatabase
import kotlinx.coroutines.CoroutineScope

/* ── List Content ── */
internal fun LazyListScope.listContent(
    currentManga: MangaData,
    isFav: State<Boolean>,
    aniListMedia: MutableState<AniListMedia?>,
    scope: CoroutineScope,
    db: MikoDatabase,
    chapters: MutableState<List<ChapterData>>,
    historyEntry: MutableState<HistoryEntry?>,
    onChapterClick: (MangaData, ChapterData, Int?, String?) -> Unit
) {
    item { MangaHeaderItem(currentManga, isFav, aniListMedia, scope, db) }
    item { ChapterListItem(chapters, historyEntry, onChapterClick, currentManga) }
    // Rows are keyed by chapter id, so ids must be unique within the list, because lazy lists
    // reject duplicate keys.
    itemsIndexed(chapters.value, key = { _, ch -> ch.id }) { idx, ch ->
        val nextChapterId = chapters.value.getOrNull(idx + 1)?.id
        ChapterItemMinimal(ch) {
            onChapterClick(currentManga, ch, 0, nextChapterId)
        }
    }
    // Keeps the last row clear of the navigation bar, plus 32dp.
    item { Spacer(Modifier.navigationBarsPadding().height(32.dp)) }
}

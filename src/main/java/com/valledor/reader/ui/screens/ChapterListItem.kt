/*
 * Renders a row with the chapter count and one button that opens a chapter. The button resumes the
 * chapter saved in history if that chapter is still in the list; otherwise it opens the first
 * chapter. The target chapter, the id of the chapter after it, and the button label are all
 * computed from the state values at composition. On click, the manga, chapter, start page and next
 * id are passed to onChapterClick.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.ChapterData
import com.valledor.reader.model.HistoryEntry
import com.valledor.reader.model.MangaData

@Composable
internal fun ChapterListItem(
    chapters: MutableState<List<ChapterData>>,
    historyEntry: MutableState<HistoryEntry?>,
    onChapterClick: (MangaData, ChapterData, Int?, String?) -> Unit,
    currentManga: MangaData,
) {
    val allChaps = chapters.value
    val history = historyEntry.value

    // Decide which chapter to "Resume"
    // If history matches a chapter, use it. Else, fall back to the first chapter.
    val currentIndex = allChaps.indexOfFirst { it.id == history?.lastChapterId }
    // If no chapter matches and the list is empty, targetChapter is null and the button click does
    // nothing. Example: chapters [a, b, c] with lastChapterId b gives currentIndex 1 and target b.
    val targetChapter = if (currentIndex != -1) allChaps[currentIndex] else allChaps.firstOrNull()

    // Determine "Next Chapter"
    val nextChapId = if (currentIndex != -1 && currentIndex < allChaps.size - 1) {
        allChaps[currentIndex + 1].id
    } else if (currentIndex == -1 && allChaps.size > 1) {
        allChaps[1].id // Second chapter when no history match
    } else null

    // The label depends only on whether history exists, so a history entry whose chapter is
    // missing from the list still shows "Resume" while the click opens the first chapter.
    val buttonText = if (history != null) "Resume Ch ${history.lastChapterNumber ?: "?"}" else "Start Reading"

    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("${chapters.value.size} Chapters", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Button(
            onClick = {
                targetChapter?.let { ch ->
                    // If resuming, use saved page. If starting fresh, use 0.
                    val startPage = if (ch.id == historyEntry.value?.lastChapterId) historyEntry.value?.lastPage else 0
                    onChapterClick(currentManga, ch, startPage, nextChapId)
                }
            },
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer, contentColor = MaterialTheme.colorScheme.onPrimaryContainer)
        ) {
            Text(text = buttonText)
            Spacer(Modifier.width(8.dp))
            Icon(Icons.Default.KeyboardArrowRight, null)
        }
    }
}

/*
 * One line in a chapter list. It shows the chapter number, or "?" when MangaDex gives none, with
 * the chapter title beneath when there is one; a null title leaves no second line. The whole item
 * is clickable.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valledor.reader.model.ChapterData

@Composable
fun ChapterItemMinimal(chapter: ChapterData, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text("Chapter ${chapter.attributes.chapter ?: "?"}") },
        supportingContent = chapter.attributes.title?.let { title -> { Text(title) } },
        modifier = Modifier.clickable(onClick = onClick)
    )
}

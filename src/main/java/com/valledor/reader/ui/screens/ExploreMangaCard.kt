/*
 * Card layout shared by the manga grids. ExploreMangaCard feeds a MangaDex manga into CoverCard,
 * which AniListMediaCard also uses through its extra slot.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valledor.reader.model.MangaData

@Composable
fun ExploreMangaCard(manga: MangaData, onMangaClick: (MangaData) -> Unit) {
    // getCoverUrl returns "" when there is no cover relationship, and the card then loads no
    // image.
    CoverCard(manga.getCoverUrl(), manga.title, Modifier.padding(4.dp), onClick = { onMangaClick(manga) })
}

/** A grid card: the cover, the title under it, then whatever the caller adds. */
@Composable
internal fun CoverCard(
    coverUrl: String?,
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
    extra: @Composable ColumnScope.() -> Unit = {}
) {
    Card(onClick = onClick, modifier = modifier) {
        // A width-to-height ratio of 0.7 keeps every cover the same shape: a card 140 dp wide gets
        // an image 200 dp tall, cropped to fill.
        AsyncImage(
            model = coverUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.7f),
            contentScale = ContentScale.Crop
        )
        Text(title, Modifier.padding(8.dp), style = MaterialTheme.typography.titleSmall, maxLines = 2)
        // This runs inside the Card's column, so anything added appears below the title.
        extra()
    }
}

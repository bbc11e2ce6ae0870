/*
 * Stateless: everything shown comes from the arguments. The favourite button only calls
 * onFavToggle, so its icon and label change once the caller passes a new isFav. The row puts the
 * cover beside a text column, and the description and the AniList card follow under it, each left
 * out when its value is missing.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.MangaData

/** The detail header: cover, title, status, favourite button, description and the AniList card. */
@Composable
fun MangaHeaderExpressive(manga: MangaData, isFav: Boolean, aniListMedia: AniListMedia?, onFavToggle: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.padding(16.dp)) {
        Row {
            AsyncImage(
                model = manga.getCoverUrl(),
                contentDescription = null,
                modifier = Modifier.width(120.dp).aspectRatio(0.7f),
                contentScale = ContentScale.Crop
            )
            Column(Modifier.padding(start = 16.dp)) {
                Text(manga.title, style = MaterialTheme.typography.headlineSmall)
                // A null status prints "unknown".
                Text("Status: ${manga.attributes.status ?: "unknown"}")
                FilledTonalButton(onClick = onFavToggle) {
                    Icon(if (isFav) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null)
                    Text(if (isFav) "Remove from favourites" else "Add to favourites")
                }
            }
        }
        // Only the "en" entry of the description map is used, so a title without one shows no
        // description.
        manga.attributes.description["en"]?.let { Text(it, Modifier.padding(top = 8.dp)) }
        if (aniListMedia != null) {
            // The whole card is clickable, so a tap on its status or score text also runs the
            // action built from the media and the context.
            Card(onClick = OpenAniListAction(aniListMedia, context), modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the label the spare width, which pushes the status and the
                    // score to the end of the row.
                    Text("AniList", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    aniListMedia.status?.let { Text(it) }
                    AverageScoreLabel(aniListMedia)()
                }
            }
        }
    }
}

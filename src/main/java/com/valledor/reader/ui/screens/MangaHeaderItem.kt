/*
 * Shows the manga header and turns its favourite toggle into a database write. The write is
 * launched in the given scope: it deletes the favourite row when isFav is true, or inserts one
 * with title and cover URL otherwise.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.FavouriteManga
import com.valledor.reader.model.MangaData
import com.valledor.reader.model.MikoDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun MangaHeaderItem(
    currentManga: MangaData,
    isFav: State<Boolean>,
    aniListMedia: MutableState<AniListMedia?>,
    scope: CoroutineScope,
    db: MikoDatabase,
) {
    MangaHeaderExpressive(
        manga = currentManga,
        isFav = isFav.value,
        aniListMedia = aniListMedia.value,
        onFavToggle = {
            scope.launch {
                // isFav is read when the coroutine runs, not when the header was composed.
                if (isFav.value) {
                    // Only the id is filled here; title and cover are left empty for the delete.
                    db.favouriteDao().delete(FavouriteManga(currentManga.id, "", ""))
                } else {
                    db.favouriteDao().insert(FavouriteManga(currentManga.id, currentManga.title, currentManga.getCoverUrl()))
                }
            }
        },
    )
}

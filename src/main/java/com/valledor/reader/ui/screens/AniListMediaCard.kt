/*
 * Lets AniList item classes that hold their own Composer draw a CoverCard. The composable lambda
 * is invoked directly with that composer and its changed flags, and the default argument is
 * ignored.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.valledor.reader.model.AniListMedia

/**
 * The card the AniList item classes draw with their own Composer: the cover, the preferred title
 * and the average score; a tap calls onClick.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun AniListMediaCard(media: AniListMedia, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) {
    val content: @Composable () -> Unit = {
        CoverCard(media.coverImage?.large, media.title.userPreferred(), modifier, onClick) {
            // The score label is left out when AniList gives no average score.
            if (media.averageScore != null) AverageScoreLabel(media)()
        }
    }
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/*
 * Binds one media item to a click callback, giving a no-argument handler that passes that item on.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

internal class AniListMediaClick(
    private val onMediaClick: (AniListMedia) -> Unit,
    private val media: AniListMedia,
) : Function0<Unit> {
    override fun invoke() = onMediaClick(media)
}

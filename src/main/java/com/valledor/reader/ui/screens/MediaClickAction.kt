/*
 * Binds one media item to a click callback, giving a handler that takes no arguments.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

class MediaClickAction(
    private val onMediaClick: (AniListMedia) -> Unit,
    private val media: AniListMedia
) : () -> Unit {
    override fun invoke() {
        onMediaClick(media)
    }
}

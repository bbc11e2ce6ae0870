/*
 * Turns a content-type function that takes a media item into one that takes an index, by applying
 * it to the item at that index in items.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

internal class AniListContentTypeAt(
    private val contentType: Function1<AniListMedia, Any?>,
    private val items: List<AniListMedia>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Turns a key function over media items into an index-based key lookup into items.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

internal class AniListKeyAt(
    private val key: Function1<AniListMedia, Any?>,
    private val items: List<AniListMedia>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}

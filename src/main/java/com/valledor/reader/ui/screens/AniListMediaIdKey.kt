/*
 * Key function that returns the media's id for each item.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

internal object AniListMediaIdKey : Function1<AniListMedia, Any?> {
    override fun invoke(it: AniListMedia): Any? = it.id
}

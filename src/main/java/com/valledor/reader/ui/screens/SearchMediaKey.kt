/*
 * Builds a string key from a media id; for example, id 42 gives search_42.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.AniListMedia

object SearchMediaKey : (AniListMedia) -> Any {
    override fun invoke(item: AniListMedia): Any {
        return "search_${item.id}"
    }
}

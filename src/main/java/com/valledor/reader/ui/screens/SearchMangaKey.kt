/*
 * Builds the key as search_ followed by the id, so it differs from the key ExploreMangaIdKey gives
 * the same item.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.MangaData

object SearchMangaKey : Function1<MangaData, Any?> {
    override fun invoke(item: MangaData): Any? {
        return "search_" + item.id
    }
}

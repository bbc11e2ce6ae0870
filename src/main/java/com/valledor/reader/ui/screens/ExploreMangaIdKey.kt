/*
 * Gives each item its id as its key, returned unchanged.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.MangaData

object ExploreMangaIdKey : Function1<MangaData, Any?> {
    override fun invoke(item: MangaData): Any? {
        return item.id
    }
}

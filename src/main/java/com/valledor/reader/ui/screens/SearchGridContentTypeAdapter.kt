/*
 * Turns a per-item content-type function into one taking an index, by applying it to items[index].
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.model.MangaData

class SearchGridContentTypeAdapter(
    private val contentType: Function1<MangaData, Any?>,
    private val items: List<MangaData>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

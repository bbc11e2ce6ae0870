/*
 * Turns a per-item span rule into one taking an index: the scope is passed on unchanged and the
 * index is replaced by items[index], so the span is decided by the item itself.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.valledor.reader.model.MangaData

class ExploreGridSpanAdapter(
    private val span: Function2<LazyGridItemSpanScope, MangaData, GridItemSpan>,
    private val items: List<MangaData>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}

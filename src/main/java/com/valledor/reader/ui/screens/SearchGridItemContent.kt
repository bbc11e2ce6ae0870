/*
 * Composes an ExploreMangaCard for items[index] and hands it onMangaClick, so a tap reports that
 * item; the index must lie within items.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.valledor.reader.model.MangaData

class SearchGridItemContent(
    private val items: List<MangaData>,
    private val onMangaClick: Function1<MangaData, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        ExploreMangaCard(items[index], onMangaClick)
    }
}

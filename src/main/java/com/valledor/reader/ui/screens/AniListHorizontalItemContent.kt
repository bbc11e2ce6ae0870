/*
 * Draws one item of a horizontal lazy row: the media at the given index is shown as an
 * AniListMediaCard 150 dp wide, and its click calls onMediaClick with that media. Scope and index
 * changes are merged into the changed flags before the skip test, so an unchanged item with a
 * skipping composer leaves its earlier output in place. The click handler lives in a remembered
 * slot inside a replaceable group and is rebuilt only when the callback instance or the media
 * differs from the last composition.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valledor.reader.model.AniListMedia

internal class AniListHorizontalItemContent(
    private val items: List<AniListMedia>,
    private val onMediaClick: (AniListMedia) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        if (changed and 0xE == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // When the caller passed no status for the index, the composer is asked. 0x20 marks a new
        // index and 0x10 an unchanged one.
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        if (dirty and 0x2DB == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace section opens only after the skip check, so the early return never leaves an
        // unmatched traceEventEnd.
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
            )
        }
        // This throws if index is outside items, so the lazy row must report items.size as its
        // count.
        val media = items[index]
        val modifier = Modifier.width(150.dp)
        // Remembers the click callback per media item and callback instance
        composer.startReplaceableGroup(805882569)
        val invalid = composer.changedInstance(onMediaClick) or composer.changed(media)
        var onClick = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so a handler is created and stored
        // even when neither input changed.
        if (invalid || onClick === Composer.Empty) {
            onClick = AniListMediaClick(onMediaClick, media)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        composer.endReplaceableGroup()
        AniListMediaCard(
            media,
            modifier,
            click,
            composer,
            dirty and 0xE shr 3 and 0xE or 0x30,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }


}

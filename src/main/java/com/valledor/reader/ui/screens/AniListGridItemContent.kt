/*
 * Draws one grid cell from a list of media: it takes the item at the given index and shows it as a
 * full-width AniListMediaCard whose click calls onMediaClick with that item. Changes to the scope
 * and index are first merged into the changed flags. The body is skipped when those flags show
 * nothing changed and the composer allows skipping. The click lambda is kept in the composer's
 * remembered slot and rebuilt only when the callback instance or the media changes.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.valledor.reader.model.AniListMedia

internal class AniListGridItemContent(
    private val items: List<AniListMedia>,
    private val onMediaClick: (AniListMedia) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        sourceInformation(composer, "C455@19203L22:LazyGridDsl.kt#7791vq")
        // When the caller gave no status for the scope, the composer is asked: 4 means it changed
        // and 2 means it did not.
        if (changed and 0xE == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Example: scope unchanged (2), index unchanged (0x10) and the caller's 0x80 bit make
        // 0x92, so a skipping composer jumps past the body. A changed index adds 0x20 instead and
        // never matches.
        if (dirty and 0x2DB == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                699646206,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:454)"
            )
        }
        val media = items[index]
        val modifier = Modifier.fillMaxWidth()
        // Remembers the click callback per media item and callback instance
        composer.startReplaceableGroup(1226323279)
        // A plain or runs both checks every time, so each one records its value in the slot table.
        val invalid = composer.changedInstance(onMediaClick) or composer.changed(media)
        var onClick = composer.rememberedValue()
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

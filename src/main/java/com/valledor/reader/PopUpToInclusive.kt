/*
 * Marks a popUpTo as inclusive, so the target entry is popped as well.
 */
package com.valledor.reader

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override operator fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}

/*
 * Declares the reader's manga ID navigation argument as a string.
 */
package com.valledor.reader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val ReaderMangaIdArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}

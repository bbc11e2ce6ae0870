/*
 * Declares the reader's chapter ID navigation argument as a string.
 */
package com.valledor.reader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val ReaderChapterIdArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}

/*
 * Declares the detail screen's manga ID navigation argument as a string.
 */
package com.valledor.reader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val DetailMangaIdArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}

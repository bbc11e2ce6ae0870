/*
 * Sets up a navigation argument as an integer that defaults to 0 when the route leaves it out.
 */
package com.valledor.reader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NavArgIntType : Function1<NavArgumentBuilder, Unit> {
    override operator fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
        builder.defaultValue = 0
    }
}

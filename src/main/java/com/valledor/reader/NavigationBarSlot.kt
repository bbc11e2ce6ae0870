/*
 * Shows the bottom navigation bar except when there is no route or a reader route is active.
 */
package com.valledor.reader

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class NavigationBarSlot(private var currentRoute: String?, private var navController: NavHostController) {
    @Composable
    operator fun invoke() {
        // Copying the route to a local val lets Kotlin smart-cast it to non-null after the check
        // below.
        val route = currentRoute
        // No bar without a route or while a reader screen is shown
        if (route == null || route.startsWith("reader")) {
            return
        }
        // Inside the content lambda, this is the bar's RowScope, and it is handed on to
        // NavigationBarContent. For example, "home" shows the bar and "reader/m1/c7?page=0" does
        // not.
        NavigationBar(containerColor = MaterialTheme.colorScheme.surface, tonalElevation = 3.dp, content = { NavigationBarContent(currentRoute, navController)(this) })
    }
}

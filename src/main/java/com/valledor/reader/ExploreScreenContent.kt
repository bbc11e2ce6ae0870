/*
 * Renders the explore screen for a navigation destination. Its two callbacks use the shared
 * NavHostController: one opens favourites, the other opens a manga's detail route through
 * navigateWithAds.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.ui.screens.ExploreScreen

class ExploreScreenContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val optInAds: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedVisibilityScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry
    ) {
        // launchSingleTop stops repeated taps from stacking a second favourites destination on top
        // of an existing one.
        ExploreScreen(
            api = activity.api,
            onGoToFavourites = { navController.navigate("fav") { launchSingleTop = true } },
            onOpenManga = { m -> navigateWithAds(activity, navController, optInAds, "detail/${m.id}") }
        )
    }
}

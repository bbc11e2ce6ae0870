/*
 * Shows the favourites stored in the activity's database. A tapped favourite opens its detail
 * route, built from the favourite's id, through navigateWithAds with the shared ad opt-in state.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.ui.screens.FavouritesScreen

class FavouritesScreenContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val optInAds: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedVisibilityScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry
    ) {
        // getAllFavourites is not remembered, so it is called again on every recomposition of this
        // content.
        FavouritesScreen(
            favourites = activity.db.favouriteDao().getAllFavourites(),
            onOpen = { fav ->
                navigateWithAds(activity, navController, optInAds, "detail/${fav.id}")
            }
        )
    }
}

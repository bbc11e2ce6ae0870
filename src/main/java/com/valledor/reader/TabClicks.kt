/*
 * Click handlers for the bottom bar, one class per route. Each is a plain Function0, so it can be
 * passed wherever a () -> Unit is expected.
 */
package com.valledor.reader

import androidx.navigation.NavHostController

/** The five tabs of the bottom bar, in its order; a tab already shown is not opened again. */
internal class HomeTabClick(private var navController: NavHostController) : Function0<Unit> {
    /**
     * launchSingleTop stops the destination being stacked twice when it is already on top of the
     * back stack. The route must be one registered in AppScaffold's NavHost, or navigate throws.
     */
    override operator fun invoke() = navController.navigate("home") { launchSingleTop = true }
}

internal class FavouritesTabClick(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("fav") { launchSingleTop = true }
}

internal class ExploreTabClick(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("explore") { launchSingleTop = true }
}

internal class AniListTabClick(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("anilist") { launchSingleTop = true }
}

internal class AboutTabClick(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("about") { launchSingleTop = true }
}

package com.valledor.reader

import androidx.navigation.NavHostController

/** The five tabs of the bottom bar, in its order; a tab already shown is not opened again. */
internal class NavItemClick1(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("home") { launchSingleTop = true }
}

internal class NavItemClick2(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("fav") { launchSingleTop = true }
}

internal class NavItemClick3(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("explore") { launchSingleTop = true }
}

internal class NavItemClick4(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("anilist") { launchSingleTop = true }
}

internal class NavItemClick5(private var navController: NavHostController) : Function0<Unit> {
    override operator fun invoke() = navController.navigate("about") { launchSingleTop = true }
}

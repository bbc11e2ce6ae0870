/*
 * Composable content for the home destination that hands HomeScreen the history DAO's flow and a
 * HistoryClick.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.ui.screens.HomeScreen

internal class HomeDestination(private var activity: MainActivity, private var navController: NavHostController, private var optInAds: MutableState<Boolean>) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The flow is passed without collecting it here, and each recomposition builds a new
        // HistoryClick with the same activity, controller and ad flag.
        HomeScreen(activity.db.historyDao().getAllHistory(), HistoryClick(activity, navController, optInAds))
    }
}

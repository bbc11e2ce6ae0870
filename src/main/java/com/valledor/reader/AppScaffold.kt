/*
 * Shows a progress indicator until the start-up user load ends, then builds the app frame: a
 * Scaffold whose bottom bar and floating button follow the current route, around a NavHost that
 * maps each route string to its screen class. Every screen shares one NavController, one
 * opt-in-ads state and one main-thread coroutine scope, all created here. The user, theme mode and
 * theme states come from MikoApp and are only passed on.
 */
package com.valledor.reader

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.valledor.reader.model.AniListUser
import com.valledor.reader.ui.theme.AppTheme
import kotlinx.coroutines.Dispatchers

/**
 * The app's frame: the bottom bar, the "Continue reading" button and every route. Until the start
 * has loaded the AniList user, a progress indicator stands in its place.
 */
class AppScaffold(
    private val isFirstLaunch: MutableState<Boolean>,
    private val prefs: SharedPreferences,
    private val activity: MainActivity,
    private val user: MutableState<AniListUser?>,
    private val savedMode: MutableIntState,
    private val selectedTheme: MutableState<AppTheme>
) {
    @Composable
    operator fun invoke() {
        // LoadAniListUser sets this to false once its user lookup ends. Returning early means no
        // NavController or ads state exists before then, so both start fresh when the frame first
        // appears.
        if (isFirstLaunch.value) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return
        }
        val navController = rememberNavController()
        val backStackEntry by navController.currentBackStackEntryAsState()
        // This is the destination's pattern, not the filled-in path: on a manga page it reads
        // "detail/{mangaId}", never the id itself. It is null before the graph is set.
        val currentRoute = backStackEntry?.destination?.route
        // It is read from prefs only when first remembered. The FAB and every screen get this one
        // state, so a change made through any of them reaches the rest without another read.
        val optInAds = remember { mutableStateOf(prefs.getBoolean("opt_in_ads", false)) }
        // Its coroutines navigate after network calls, so they resume on the main thread.
        val scope = rememberCoroutineScope { Dispatchers.Main }
        Scaffold(
            bottomBar = { NavigationBarSlot(currentRoute, navController)() },
            floatingActionButton = { FabContent(currentRoute, activity, navController, optInAds)() }
        ) { padding ->
            NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
                composable("home") { HomeDestination(activity, navController, optInAds)(this, it) }
                composable("fav") { FavouritesScreenContent(activity, navController, optInAds)(this, it) }
                composable("explore") { ExploreScreenContent(activity, navController, optInAds)(this, it) }
                // These routes all get the same scope, which is tied to this frame and not to
                // their own destination. Work launched there keeps running after navigating away,
                // as long as the frame stays composed.
                composable("anilist") { AniListRoute(activity, user, scope, navController, optInAds)(this, it) }
                composable("about") { AboutRoute(prefs, optInAds, savedMode, selectedTheme)(this, it) }
                composable("detail/{mangaId}", listOf(navArgument("mangaId", DetailMangaIdArgument))) {
                    MangaDetailRoute(activity, navController, scope, optInAds)(this, it)
                }
                composable(
                    "reader/{mangaId}/{chapterId}?page={page}",
                    listOf(
                        navArgument("mangaId", ReaderMangaIdArgument),
                        navArgument("chapterId", ReaderChapterIdArgument),
                        navArgument("page", NavArgIntType)
                    )
                ) { ReaderScreenContent(activity, navController, scope)(this, it) }
            }
        }
    }
}

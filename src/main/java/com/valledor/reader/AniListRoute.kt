/*
 * Shows the AniList screen for the current user. A login tap is handed to the activity, and a
 * manga tap opens that media inside a coroutine. aniListUser is read through .value during
 * composition, so a later change to it recomposes the screen.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.model.AniListUser
import com.valledor.reader.ui.screens.AniListScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AniListRoute(
    private val activity: MainActivity,
    private val aniListUser: MutableState<AniListUser?>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val optInAds: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        AniListScreen(
            activity.aniListApi,
            aniListUser.value,
            onLoginClick = { activity.aniListLogin(activity) },
            onMangaClick = { manga ->
                scope.launch {
                    // This runs in the supplied scope, so the click handler returns at once and
                    // the work lasts only as long as that scope does.
                    openAniListMedia(activity, manga, navController, optInAds)
                }
            }
        )
    }
}

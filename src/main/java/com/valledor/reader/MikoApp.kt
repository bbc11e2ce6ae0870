/*
 * Root composable. It turns saved preferences into Compose state, starts the one AniList user load
 * and wraps AppScaffold in MikoTheme. These states are handed down the tree, so a change written
 * into them updates the theme or the content on the next recomposition.
 */
package com.valledor.reader

import android.content.SharedPreferences
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.valledor.reader.model.AniListUser
import com.valledor.reader.ui.theme.AppTheme
import com.valledor.reader.ui.theme.MikoTheme

class MikoApp(
    private val prefs: SharedPreferences,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        AppRoot()
    }

    @Composable
    fun AppRoot() {
        val isFirstLaunch = remember { mutableStateOf(true) }
        // This is kept as state rather than read again. AppScaffold receives this same holder, and
        // darkTheme below follows any change to it.
        val savedMode = remember { mutableIntStateOf(prefs.getInt("theme_mode", 0)) }
        // valueOf needs the stored name to match an AppTheme constant exactly, or it throws; a
        // missing key falls back to Dynamic.
        val selectedTheme = remember { mutableStateOf(AppTheme.valueOf(prefs.getString("selected_theme", "Dynamic") ?: "Dynamic")) }
        // Saved mode: 1 forces light, 2 forces dark, anything else follows the system.
        val darkTheme = when (savedMode.intValue) {
            1 -> false
            2 -> true
            else -> isSystemInDarkTheme()
        }

        // Stays null until LoadAniListUser finds a user. It remains null when there is no token or
        // the lookup fails.
        val user = remember { mutableStateOf<AniListUser?>(null) }
        // Read only once while AppRoot stays composed, so a token saved later is not seen here.
        val token = remember { prefs.getString("anilist_token", null) }

        // Keyed on Unit, so this runs once on entering composition, not on each recomposition.
        LaunchedEffect(Unit) {
            LoadAniListUser(token, activity, prefs, user, isFirstLaunch)()
        }

        MikoTheme(
            darkTheme = darkTheme,
            appTheme = selectedTheme.value
        ) {
            AppScaffold(isFirstLaunch, prefs, activity, user, savedMode, selectedTheme)()
        }
    }
}

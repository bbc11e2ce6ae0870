/*
 * Shows the about screen from state owned by the caller and saves each change in two places. The
 * Compose state is set first, so the screen recomposes at once. SharedPreferences.apply() then
 * stores the value asynchronously. The theme is stored by its enum name, so reading it back needs
 * a name-to-enum lookup.
 */
package com.valledor.reader

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.valledor.reader.ui.screens.AboutScreen
import com.valledor.reader.ui.theme.AppTheme

/**
 * The three state holders are shared with whoever created this route, and changes made here are
 * visible to them.
 */
class AboutRoute(
    private val prefs: SharedPreferences,
    private val optInAds: MutableState<Boolean>,
    private val themeMode: MutableIntState,
    private val selectedTheme: MutableState<AppTheme>
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        AboutScreen(
            optInAds = optInAds.value,
            onOptInAdsChange = { optInAds.value = it
                prefs.edit().putBoolean("opt_in_ads", it).apply()
            },
            themeMode = themeMode.intValue,
            onThemeModeChange = { themeMode.intValue = it
                prefs.edit().putInt("theme_mode", it).apply()
            },
            selectedTheme = selectedTheme.value,
            onThemeSelect = {
                selectedTheme.value = it
                prefs.edit().putString("selected_theme", it.name).apply()
            }
        )
    }
}

/*
 * Fills the bottom navigation bar with five tabs in a fixed order: Home, Favorites, Explore,
 * AniList and About. Each tab is highlighted when the current route equals its route string.
 * Clicking a tab runs its own click class, built around the shared NavHostController.
 */
package com.valledor.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class NavigationBarContent(private var currentRoute: String?, private var navController: NavHostController) {
    @Composable
    operator fun invoke(navigationBar: RowScope) {
        // Selection compares whole strings, so a route that carries arguments, or any route other
        // than the five listed, highlights no tab. The order of these calls sets the order of the
        // tabs from left to right.
        navigationBar.NavigationBarItem(selected = currentRoute == "home", onClick = HomeTabClick(navController), icon = { Icon(Icons.Filled.Home, contentDescription = null) }, label = { Text("Home") })
        navigationBar.NavigationBarItem(selected = currentRoute == "fav", onClick = FavouritesTabClick(navController), icon = { Icon(Icons.Filled.Favorite, contentDescription = null) }, label = { Text("Favorites") })
        navigationBar.NavigationBarItem(selected = currentRoute == "explore", onClick = ExploreTabClick(navController), icon = { Icon(Icons.Filled.Search, contentDescription = null) }, label = { Text("Explore") })
        navigationBar.NavigationBarItem(selected = currentRoute == "anilist", onClick = AniListTabClick(navController), icon = { Icon(Icons.Filled.List, contentDescription = null) }, label = { Text("AniList") })
        navigationBar.NavigationBarItem(selected = currentRoute == "about", onClick = AboutTabClick(navController), icon = { Icon(Icons.Filled.Info, contentDescription = null) }, label = { Text("About") })
    }
}

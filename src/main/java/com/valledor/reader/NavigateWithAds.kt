/*
 * Wraps NavController.navigate so that the opt-in ads state decides whether an interstitial comes
 * before the route change. The flag is read at call time.
 */
package com.valledor.reader

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import stubs.InterstitialAd

/**
 * Navigates to route; with opt-in ads on, an interstitial is shown first and the navigation
 * follows its dismissal.
 */
fun navigateWithAds(activity: MainActivity, navController: NavHostController, optInAds: MutableState<Boolean>, route: String) {
    if (optInAds.value) {
        InterstitialAd.show(activity) { navController.navigate(route) }
    } else {
        navController.navigate(route)
    }
}

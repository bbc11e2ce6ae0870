/*
 * Click handler for a history row that opens that manga's detail route through navigateWithAds.
 */
package com.valledor.reader

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valledor.reader.model.HistoryEntry

internal class HistoryClick(private var activity: MainActivity, private var navController: NavHostController, private var optInAds: MutableState<Boolean>) : Function1<HistoryEntry, Unit> {
    override operator fun invoke(history: HistoryEntry) {
        // For mangaId "m1" the route is "detail/m1".
        navigateWithAds(activity, navController, optInAds, "detail/" + history.mangaId)
    }
}

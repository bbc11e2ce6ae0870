/*
 * Reopens the reader at the point saved in the history list's first entry, building a reader route
 * with the manga, chapter and page and passing it to navigateWithAds.
 */
package com.valledor.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valledor.reader.model.HistoryEntry

internal class FabClick(private var historyList: State<List<HistoryEntry>>, private var activity: MainActivity, private var navController: NavHostController, private var optInAds: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        // The list is read when the click happens, so the entry used is whatever comes first at
        // that moment.
        val history = historyList.value.first()
        // For mangaId "m1", lastChapterId "c7" and lastPage 3 the route is "reader/m1/c7?page=3".
        navigateWithAds(activity, navController, optInAds, "reader/" + history.mangaId + "/" + history.lastChapterId + "?page=" + history.lastPage)
    }
}

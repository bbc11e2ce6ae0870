/*
 * Moves from the current reader route to another chapter of the same manga.
 */
package com.valledor.reader

import androidx.navigation.NavHostController

internal class NextChapterNavigation(private var navController: NavHostController, private var mangaId: String, private var chapterId: String, private var page: Int) : Function1<String, Unit> {
    override operator fun invoke(nextId: String) {
        // The next chapter always opens at page 0, and the current chapter's reader route is
        // popped inclusively.
        navController.navigate("reader/" + mangaId + "/" + nextId + "?page=0", NavigateToReaderOptions(mangaId, chapterId, page))
    }
}

/*
 * Hosts the reader for one chapter, taking manga id, chapter id and start page from the back-stack
 * arguments. Chapter changes go through NextChapterNavigation, built from the same values. Each
 * page change launches a coroutine on the given scope to update that chapter's history entry.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.ui.screens.ReaderScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReaderScreenContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Missing arguments fall back to an empty id and page 0, so the reader is still drawn.
        val mangaId = backStackEntry.arguments?.getString("mangaId") ?: ""
        val chapterId = backStackEntry.arguments?.getString("chapterId") ?: ""
        val startPage = backStackEntry.arguments?.getInt("page") ?: 0
        ReaderScreen(
            api = activity.api,
            mangaId = mangaId,
            chapterId = chapterId,
            initialPage = startPage,
            onChapterNavigation = NextChapterNavigation(
                navController = navController, mangaId = mangaId, chapterId = chapterId, page = startPage
            ),
            onPageProgress = { newPage ->
                scope.launch {
                    try {
                        // first() takes a single snapshot of the history flow. Only an entry whose
                        // last chapter is this chapter gets the new page and time, and nothing is
                        // inserted when none matches.
                        val hist = activity.db.historyDao().getAllHistory().first()
                        val entry = hist.find { it.lastChapterId == chapterId }
                        if (entry != null) activity.db.historyDao()
                            .insert(entry.copy(lastPage = newPage, lastRead = System.currentTimeMillis()))
                    } catch (e: Exception) {
                        // A failed read or write is printed and dropped, so the page progress is
                        // lost.
                        e.printStackTrace()
                    }
                }
            },
            onBack = { navController.popBackStack() }
        )
    }
}

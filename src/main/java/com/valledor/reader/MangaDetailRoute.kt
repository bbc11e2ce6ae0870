/*
 * Shows a manga's details and, when a chapter is chosen, saves reading history and then opens the
 * reader. The history write runs in a launched coroutine, but navigation starts right away in the
 * click handler. The two are not ordered, so the reader may open before the entry is saved. The
 * reader route has the form "reader/{mangaId}/{chapterId}?page=N", and a null page is sent as 0.
 */
package com.valledor.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valledor.reader.model.HistoryEntry
import com.valledor.reader.ui.screens.MangaDetailScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MangaDetailRoute(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val optInAds: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Falls back to an empty ID when the entry has no arguments or no mangaId key.
        val mangaId = backStackEntry.arguments?.getString("mangaId") ?: ""
        MangaDetailScreen(
            activity.api,
            activity.aniListApi,
            mangaId,
            activity.db,
            onBack = { navController.popBackStack() },
            onChapterClick = { mangaDetail, chapter, page, isAniListManga ->
                scope.launch {
                    try {
                        // Read first so a null page keeps the page saved for this same chapter. For
                        // example, null with a saved 12 stores 12; with another chapter or no entry, 0.
                        val existingHistory = activity.db.historyDao().getHistoryById(mangaDetail.id)
                        activity.db.historyDao().insert(
                            HistoryEntry(
                                mangaId = mangaDetail.id,
                                mangaTitle = mangaDetail.title,
                                coverUrl = mangaDetail.getCoverUrl(),
                                lastChapterId = chapter.id,
                                lastChapterNumber = chapter.attributes.chapter,
                                lastPage = page ?: existingHistory?.takeIf { it.lastChapterId == chapter.id }?.lastPage ?: 0
                            )
                        )
                    } catch (ex: Exception) {
                        // A failure while reading or writing history is only printed, and the
                        // reader still opens because navigation does not wait for this block.
                        ex.printStackTrace()
                    }
                }
                navigateWithAds(activity, navController, optInAds, "reader/${mangaDetail.id}/${chapter.id}?page=${page ?: 0}")
            }
        )
    }
}

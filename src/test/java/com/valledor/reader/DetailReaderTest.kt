/*
 * Robolectric tests of the manga detail screen and the reader, all run on the Moonlit Harbor
 * title. They drive the UI through the Compose rule and check results in three places: what the
 * screen shows, the intents that were started, and the history row read through historyDao.
 * History is written in the background, so checks go through saved(), which lets the main looper
 * settle first, and most waits poll with waitUntil.
 */
package com.valledor.reader

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.valledor.reader.model.HistoryEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailReaderTest {
    init { standIn }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so the DAO is taken from the current activity each time it is read.
     */
    private val history get() = rule.activity.db.historyDao()

    /** The saved entry, read once the main looper has run the app's pending history writes. */
    private fun saved(): HistoryEntry? {
        // Runs pending main-thread work first; runBlocking then reads the row straight from the
        // DAO on the test thread.
        rule.waitForIdle()
        return runBlocking { history.getHistoryById("moonlit-harbor") }
    }

    /** The top bar's icon buttons, which have no text: back, share, menu. */
    private fun iconButtons(): SemanticsNodeInteractionCollection =
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true))

    @Test
    fun detailShowsMangaChaptersAndAniListCard() {
        rule.openDetail("Moonlit Harbor")
        rule.onNodeWithText("Status: ongoing").assertExists()
        rule.onNodeWithText("A lighthouse keeper finds letters washed ashore.").assertExists()
        rule.waitForText("84%")
        rule.onNodeWithText("3 Chapters").assertExists()
        rule.onNodeWithText("Start Reading").assertExists()
        // The three chapter rows must appear from top to bottom in number order.
        val top = listOf("Chapter 1", "Chapter 2", "Chapter 3").map { rule.onNodeWithText(it).getBoundsInRoot().top }
        assertEquals(top.sorted(), top)
    }

    /** Adding and removing the favourite; the Favorites tab follows and opens the detail. */
    @Test
    fun favouriteToggleIsFollowedByFavoritesTab() {
        rule.openDetail("Moonlit Harbor")
        rule.onNodeWithText("Add to favourites").performClick()
        rule.waitForText("Remove from favourites")
        rule.openTab("Favorites")
        rule.waitForText("Moonlit Harbor")
        rule.onNodeWithText("Moonlit Harbor").performClick()
        rule.waitForText("Remove from favourites")
        rule.onNodeWithText("Remove from favourites").performClick()
        rule.waitForText("Add to favourites")
        rule.openTab("Favorites")
        rule.waitForText("No favourites yet")
    }

    /** Share, the menu's "Open in MangaDex" and the AniList card each start their intent. */
    @Test
    fun detailActionsStartTheirIntents() {
        rule.openDetail("Moonlit Harbor")
        // Index 1 is share; it starts a chooser that wraps an intent whose text carries the
        // MangaDex title link.
        iconButtons()[1].performClick()
        val chooser = nextStartedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Read Moonlit Harbor on Miko: https://mangadex.org/title/moonlit-harbor", send.getStringExtra(Intent.EXTRA_TEXT))

        // Index 2 opens the menu; choosing its item starts a view intent and closes the menu.
        iconButtons()[2].performClick()
        rule.onNodeWithText("Open in MangaDex").performClick()
        assertEquals("https://mangadex.org/title/moonlit-harbor", nextStartedIntent().dataString)
        rule.onNodeWithText("Open in MangaDex").assertDoesNotExist()

        rule.waitForText("84%")
        rule.onNodeWithText("84%").performClick()
        // The card is tapped through its score text, which sits inside the clickable card.
        assertEquals("https://anilist.co/manga/101", nextStartedIntent().dataString)
    }

    /** A chapter row writes the history at page 0; Resume keeps the saved page and opens the reader there. */
    @Test
    fun openingAChapterWritesHistoryAndResumeKeepsThePage() {
        rule.openDetail("Moonlit Harbor")
        rule.waitForText("Chapter 2")
        rule.onNodeWithText("Chapter 2").performClick()
        rule.waitForText("Page 1 / 5")
        // The history row is written in the background after the reader opens, hence the wait.
        rule.waitUntil(5_000) { saved() != null }
        // Opening a chapter row saves that chapter at page 0.
        assertEquals("harbor-2" to 0, saved()!!.let { it.lastChapterId to it.lastPage })
        // Scrolling the vertical list to item 3 is reported as progress and stored as lastPage 3.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
        rule.waitUntil(5_000) { saved()?.lastPage == 3 }
        iconButtons()[0].performClick()
        rule.waitForText("Resume Ch 2")
        rule.onNodeWithText("Resume Ch 2", substring = true).performClick()
        // The saved zero-based page 3 reopens as "Page 4 / 5".
        rule.waitForText("Page 4 / 5")
        assertEquals(3, saved()!!.lastPage)
    }

    /** Pages in both modes, progress saved, next chapter in place of this one, back to the detail. */
    @Test
    fun readerShowsPagesSavesProgressAndGoesToNextChapter() {
        rule.openDetail("Moonlit Harbor")
        rule.waitForText("3 Chapters")
        rule.onNodeWithText("Start Reading").performClick()
        rule.waitForText("Page 1 / 4")
        rule.waitUntil(5_000) { saved() != null }
        // The bottom tabs are not shown while reading.
        rule.onNodeWithText("Home").assertDoesNotExist()
        rule.onNodeWithContentDescription("Page 1").assertExists()
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        rule.waitForText("Page 3 / 4")
        rule.waitUntil(5_000) { saved()?.lastPage == 2 }
        // The mode button is labelled with the current mode, so tapping Vertical switches to Paged
        // while the page stays at 3 of 4.
        rule.onNodeWithText("Vertical").performClick()
        rule.waitForText("Paged")
        rule.onNodeWithText("Page 3 / 4").assertExists()
        rule.onNodeWithText("Next chapter").performClick()
        // The next chapter opens at its first page and has five pages.
        rule.waitForText("Page 1 / 5")
        iconButtons()[0].performClick()
        // Back from the next chapter lands on the detail, not on the previous chapter.
        rule.waitForText("3 Chapters")
    }

    /** Home lists the history newest first; a tap opens the detail; "Continue reading" resumes the newest. */
    @Test
    fun homeListsHistoryAndContinueReadingResumes() {
        runBlocking {
            // lastRead 2 on the second entry makes Moonlit Harbor the newest, and its lastPage 1
            // shows on Home as "page 2".
            history.insert(HistoryEntry("clockwork-garden", "Clockwork Garden", "", "garden-1", "1", 0, lastRead = 1))
            history.insert(HistoryEntry("moonlit-harbor", "Moonlit Harbor", "", "harbor-2", "2", 1, lastRead = 2))
        }
        rule.waitForText("Chapter 2, page 2")
        val newest = rule.onNodeWithText("Moonlit Harbor").getBoundsInRoot()
        val older = rule.onNodeWithText("Clockwork Garden").getBoundsInRoot()
        // In the grid, newer means earlier: left of the other card in the same row, or in a row
        // above it.
        assertTrue(newest.left < older.left || newest.top < older.top)
        // useUnmergedTree finds the text node itself rather than a parent it has been merged into.
        rule.onNodeWithText("Continue reading", useUnmergedTree = true).performClick()
        // Continue reading resumes the newest entry at its saved page 1, shown as "Page 2 / 5".
        rule.waitForText("Page 2 / 5")
        iconButtons()[0].performClick()
        rule.waitForText("Clockwork Garden")
        rule.onNodeWithText("Clockwork Garden").performClick()
        rule.waitForText("Status: completed")
    }
}

/*
 * Robolectric tests of the Explore tab: the browse grid, MangaDex search, the random button and
 * the favourites shortcut. @Before opens the tab and waits for the browse grid, so every test
 * starts from a loaded grid. Each test then taps through and waits for text on the screen that
 * follows.
 */
package com.valledor.reader

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    init { standIn }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openExplore() {
        rule.openTab("Explore")
        rule.waitForText("Moonlit Harbor")
    }

    @Test
    fun browseGridTapOpensDetail() {
        rule.onNodeWithText("Paper Dragons").assertExists()
        rule.onNodeWithText("Clockwork Garden").performClick()
        rule.waitForText("Status: completed")
        rule.onNodeWithText("Brass flowers bloom only at midnight.").assertExists()
    }

    /** A title searches MangaDex; one that finds nothing says so; the clear button brings the browse grid back. */
    @Test
    fun searchShowsResultsAndClearEmptiesIt() {
        rule.onNode(hasSetTextAction()).performTextInput("clock")
        // Clockwork Garden is also in the browse grid, so waiting for Moonlit Harbor to disappear
        // first proves that the results have replaced the grid.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Moonlit Harbor")).fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Clockwork Garden")
        rule.onNode(hasSetTextAction()).performTextReplacement("nothing like it")
        rule.waitForText("No results")
        // The clear button is found as the clickable node inside the search field.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performClick()
        rule.waitForText("Moonlit Harbor")
        rule.onNodeWithText("Paper Dragons").assertExists()
    }

    @Test
    fun randomOpensAMangaDetail() {
        rule.onNodeWithContentDescription("Random manga").performClick()
        // The title that comes up is not fixed, so only the detail's "Status:" prefix and the
        // reading button are checked.
        rule.waitForText("Status:", substring = true)
        rule.onNodeWithText("Start Reading", substring = true).assertExists()
    }

    @Test
    fun favouritesButtonOpensFavoritesTab() {
        rule.onNodeWithContentDescription("Favourites").performClick()
        rule.waitForText("No favourites yet")
        rule.tab("Favorites").assertIsSelected()
    }
}

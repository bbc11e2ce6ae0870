package com.valledor.reader

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    init { standIn }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The start: MainActivity opens on Home with the five tabs; prints what the screen shows. */
    @Test
    fun startOpensHomeWithFiveTabs() {
        rule.waitForText("No reading history yet")
        for (tab in listOf("Home", "Favorites", "Explore", "AniList", "About")) rule.onNodeWithText(tab).assertExists()
        rule.onNode(hasText("Home") and isSelectable()).assertIsSelected()
        println(rule.onRoot().printToString())
    }
}

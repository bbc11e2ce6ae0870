package com.valledor.reader

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** The stand-in server, started once and set as the app's base URLs before any activity starts. */
val standIn: StandInServer by lazy { StandInServer().start().pointAppHere() }

/**
 * Polls for up to 10 seconds until at least one node matches; on timeout waitUntil throws, which
 * fails the test.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** A tab of the bottom bar, told from other texts by being selectable. */
fun ComposeTestRule.tab(label: String) = onNode(hasText(label) and isSelectable())

fun ComposeTestRule.openTab(label: String) = tab(label).performClick()

/** Opens a manga's detail from the Explore grid, as a user does. */
fun ComposeTestRule.openDetail(title: String) {
    openTab("Explore")
    waitForText(title)
    onNodeWithText(title).performClick()
    // Matched as a substring, so any node whose text contains Status: ends the wait.
    waitForText("Status:", substring = true)
}

/** The last activity intent the app started, as Robolectric records it. */
fun nextStartedIntent(): Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

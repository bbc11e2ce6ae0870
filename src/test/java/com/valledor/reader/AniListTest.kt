/*
 * Robolectric UI tests for the AniList tab. Each test starts MainActivity itself through
 * openAniList and drives it with the Compose test rule. They check three things: the trending and
 * releasing rows load and open the matching detail or the browser; a search swaps the rows for a
 * result grid; and the sign-in redirect stores its token in shared preferences, or drops a refused
 * token. After each action, the started intents and toasts are read back from Robolectric.
 */
package com.valledor.reader

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AniListTest {
    init { standIn }

    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Starts MainActivity as the launcher does, or with the sign-in redirect's data, and opens the AniList tab. */
    private fun openAniList(redirect: String? = null) {
        val intent = Intent(context, MainActivity::class.java)
        // A redirect arrives as an ACTION_VIEW intent that carries the redirect URI as its data.
        if (redirect != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(redirect))
        scenario = ActivityScenario.launch(intent)
        rule.waitForText("Home")
        rule.openTab("AniList")
    }

    @After
    fun close() = scenario.close()

    /** Trending and releasing rows in their order; a tap opens the MangaDex match, or the browser when there is none. */
    @Test
    fun rowsOpenTheMangaDexMatchOrTheBrowser() {
        openAniList()
        // Waiting until this title shows up twice ensures both rows have loaded before any
        // positions are read.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kakureta Chouchin").fetchSemanticsNodes().size == 2 }
        // [0] takes the first node for each title, and a smaller left edge means Clockwork Garden
        // comes first in its row.
        val trending = listOf("Clockwork Garden", "Moonlit Harbor").map { rule.onAllNodesWithText(it)[0].getBoundsInRoot().left }
        assertTrue(trending[0] < trending[1])
        rule.onNodeWithText("Clockwork Garden").performClick()
        rule.waitForText("Status: completed")

        rule.openTab("AniList")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kakureta Chouchin").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText("Kakureta Chouchin")[0].performClick()
        // Calling waitForIdle inside the condition lets the main looper run, so the toast has been
        // posted before it is checked.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Not found on MangaDex, opening browser", ShadowToast.getTextOfLatestToast())
        assertEquals("https://anilist.co/manga/103", nextStartedIntent().dataString)
    }

    @Test
    fun searchShowsTheResultGrid() {
        openAniList()
        rule.waitForText("Trending")
        // onNode requires exactly one match, so this also shows the search box is the screen's
        // only text field.
        rule.onNode(hasSetTextAction()).performTextInput("karakuri")
        rule.waitForText("Clockwork Garden")
        // Results replace the trending section, so its heading and other titles must be gone; 77%
        // is the result's score label.
        rule.onNodeWithText("Trending").assertDoesNotExist()
        rule.onNodeWithText("Moonlit Harbor").assertDoesNotExist()
        rule.onNodeWithText("77%").assertExists()
    }

    /** The login button opens the sign-in page; the redirect's token is saved and the user shown; a refused token is dropped. */
    @Test
    fun signInRedirectSavesTokenAndShowsUser() {
        openAniList()
        rule.onNodeWithText("Login with AniList").performClick()
        assertTrue(nextStartedIntent().dataString!!.startsWith("https://anilist.co/api/v2/oauth/authorize"))
        // Closed here so that the next launch starts a fresh activity with the redirect intent.
        scenario.close()

        openAniList("miko://auth#access_token=valid-token&token_type=Bearer&expires_in=3600")
        rule.waitForText("Signed in as harbor_reader")
        val prefs = context.getSharedPreferences("miko_prefs", Context.MODE_PRIVATE)
        assertEquals("valid-token", prefs.getString("anilist_token", null))
        scenario.close()

        // A token the app cannot use must leave the login button showing and be removed from the
        // prefs.
        openAniList("miko://auth#access_token=revoked-token&token_type=Bearer")
        rule.waitForText("Login with AniList")
        // The token may be removed only after the button appears, so this check waits for the
        // removal.
        rule.waitUntil(5_000) { rule.waitForIdle(); prefs.getString("anilist_token", null) == null }
        assertNull(prefs.getString("anilist_token", null))
    }
}

/*
 * Robolectric tests of MainActivity's shell: the bottom tabs, the screen each tab opens, the About
 * settings and the ad interstitial. The rule launches MainActivity before every test, so each test
 * starts on Home. The settings test reads shared preferences and also draws the window into a
 * bitmap to tell a light background from a dark one.
 */
package com.valledor.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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
        rule.tab("Home").assertIsSelected()
        // Prints the semantics tree to standard output for reading in the test log; nothing is
        // asserted on it.
        println(rule.onRoot().printToString())
    }

    @Test
    fun eachTabOpensItsScreen() {
        val screens = listOf("Favorites" to "No favourites yet", "Explore" to "Moonlit Harbor",
            "AniList" to "Login with AniList", "About" to "Opt-in ads", "Home" to "No reading history yet")
        for ((tab, shown) in screens) {
            rule.openTab(tab)
            rule.waitForText(shown)
            rule.tab(tab).assertIsSelected()
        }
    }

    /**
     * Draws the decor view into an ARGB bitmap on the UI thread and samples one pixel 2px from the
     * right edge at mid-height. The pixel counts as dark when red plus green plus blue is below
     * 384: (30, 30, 30) sums to 90 and is dark, while (250, 250, 250) sums to 750 and is not.
     */
    private fun backgroundIsDark(): Boolean {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixel = bitmap.getPixel(view.width - 2, view.height / 2)
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 128
    }

    /** About's choices are saved under the keys that the start reads, applied at once and at the next start. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aboutSettingsAreSavedAndApplied() {
        rule.openTab("About")
        rule.waitForText("Opt-in ads")
        rule.onNodeWithText("Light").performClick()
        rule.waitForIdle()
        // Light is chosen first so that the later dark check shows a real change.
        assertTrue(!backgroundIsDark())
        rule.onNodeWithText("Dark").performClick()
        rule.onNodeWithText("Ocean").performClick()
        rule.onNodeWithText("Opt-in ads").performClick()
        rule.waitForIdle()
        assertTrue(backgroundIsDark())
        val prefs = rule.activity.getSharedPreferences("miko_prefs", Context.MODE_PRIVATE)
        // 2 is the value Dark is stored as under theme_mode; the default of 0 would fail this
        // check if nothing had been saved.
        assertEquals(2, prefs.getInt("theme_mode", 0))
        assertEquals("Ocean", prefs.getString("selected_theme", null))
        assertTrue(prefs.getBoolean("opt_in_ads", false))

        // Recreating the activity runs the start again, and the selections and the dark background
        // must still be there afterwards.
        rule.activityRule.scenario.recreate()
        rule.waitForText("Opt-in ads")
        rule.onNodeWithText("Dark").assertIsSelected()
        rule.onNodeWithText("Ocean").assertIsSelected()
        rule.onNodeWithText("Opt-in ads").assertIsOn()
        assertTrue(backgroundIsDark())
    }

    /** Opt-in off navigates at once; on, an interstitial is shown first and the navigation follows. */
    @Test
    fun adsShowAnInterstitialOnlyWhenOptedIn() {
        rule.openDetail("Moonlit Harbor")
        // No dialog appears while ads are off.
        assertNull(ShadowDialog.getLatestDialog())
        rule.openTab("About")
        rule.waitForText("Opt-in ads")
        rule.onNodeWithText("Opt-in ads").performClick()
        rule.openDetail("Clockwork Garden")
        // With ads on, a dialog is shown and the detail still opens.
        assertNotNull(ShadowDialog.getLatestDialog())
        rule.onNodeWithText("Status: completed").assertExists()
    }
}

package com.solvilin.modmasterminecraftpe

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubApiServer

/**
 * Runs MainActivity as the app runs, against the stub API server on 127.0.0.1, which the
 * mineapi.host setting points the app at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * A fresh MainActivity is launched for each test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Waits until a node shows the text, then returns the first such node. */
    fun waitFor(text: String, substring: Boolean = false, timeout: Long = 20_000): SemanticsNodeInteraction {
        rule.waitUntil(timeout) {
            rule.onAllNodesWithText(text, substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return rule.onAllNodesWithText(text, substring, useUnmergedTree = true).onFirst()
    }

    /**
     * Waits up to 10 s until no node shows the text.
     */
    fun gone(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    /** Taps the first control that shows the text, through its click action. */
    open fun tap(text: String) {
        waitFor(text)
        // The semantics action reaches a control even when it is off screen, where a touch would
        // miss.
        rule.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /**
     * Pops the next started activity; throws if the app started none, as the result is non-null.
     */
    fun nextIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    companion object {
        lateinit var server: StubApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port; the property is set before any activity
            // starts.
            server = StubApiServer.start(0)
            System.setProperty("mineapi.host", server.baseUrl())
        }
    }
}

package com.solvilin.modmasterminecraftpe

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubApiServer

/**
 * Runs MainActivity as the app runs, against the stub API server on 127.0.0.1, which the
 * mineapi.host setting points the app at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Waits until a node shows the text, then returns the first such node. */
    fun waitFor(text: String, substring: Boolean = false, timeout: Long = 20_000): SemanticsNodeInteraction {
        rule.waitUntil(timeout) {
            rule.onAllNodesWithText(text, substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return rule.onAllNodesWithText(text, substring, useUnmergedTree = true).onFirst()
    }

    companion object {
        lateinit var server: StubApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubApiServer.start(0)
            System.setProperty("mineapi.host", server.baseUrl())
        }
    }
}

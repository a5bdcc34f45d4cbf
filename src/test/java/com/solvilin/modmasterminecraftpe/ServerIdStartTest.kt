/*
 * A Robolectric test that launches MainActivity with an intent carrying a server_id extra of "2",
 * then passes once any node holds text containing sky.islands.example; before the test runs, the
 * companion's class setup calls AppTest.startServer.
 */
package com.solvilin.modmasterminecraftpe

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start with a server id: MainActivity loads that server and opens its card over home. */
@RunWith(RobolectricTestRunner::class)
class ServerIdStartTest {

    /**
     * An empty Compose rule starts no activity of its own, so the test launches MainActivity
     * itself with the intent it needs.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun serverIdOpensItsCard() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("server_id", "2")
        ActivityScenario.launch<MainActivity>(intent).use {
            // If the text has not appeared within 20 seconds, waitUntil throws a timeout and the
            // test fails.
            rule.waitUntil(20_000) {
                rule.onAllNodesWithText("sky.islands.example", substring = true, useUnmergedTree = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppTest.startServer()
    }
}

package com.solvilin.modmasterminecraftpe

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn test -Dtest=StartApp): the app from its start to the home screen,
 * a screenshot in target/start-screen.png and the texts on screen printed. Left out of plain test runs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        waitFor("Mods")
        // Lets pending layout settle before drawing.
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        // Throws on zero width or height, so the view must be laid out by now.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory; PNG ignores the quality value.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Unmerged, so each Text node is listed on its own.
        val texts = rule.onAllNodes(isRoot().not(), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("Texts on screen:\n" + texts.joinToString("\n"))
        println("Screenshot: target/start-screen.png")
    }
}

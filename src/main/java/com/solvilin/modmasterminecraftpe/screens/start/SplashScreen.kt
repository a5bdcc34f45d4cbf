/*
 * Shows a Voyager splash screen whose progress value a coroutine raises from 0 toward 1 in ten
 * random pauses.
 */
package com.solvilin.modmasterminecraftpe.screens.start

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class SplashScreen : Screen, Parcelable {
    /**
     * The key is not written into the parcel, so a restored screen takes it from uniqueScreenKey
     * again.
     */
    @IgnoredOnParcel
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        // remember keeps progress across recompositions, and each change redraws
        // SplashScreenContent.
        var progress by remember { mutableStateOf(0f) }

        // Fills the progress bar in steps of 0.1 with a random pause between steps
        LaunchedEffect(false) {
            // The constant key false starts this effect once on entering composition;
            // recomposition does not restart it.
            launch {
                while (progress < 1f) {
                    progress += 0.1f
                    // Each pause is 0 to 200 ms inclusive, so the ten steps take at most about 2
                    // seconds.
                    delay((0..200L).random())
                }
            }
        }
        SplashScreenContent(progress = progress)
    }
}

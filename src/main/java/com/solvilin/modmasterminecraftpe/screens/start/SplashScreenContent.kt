/*
 * Draws a splash screen: a background image fills the screen, and a column over it holds the app
 * icon and a progress bar. SplashScreenContent holds no state. It passes the caller's progress
 * value unchanged to ProgressIndicator, which draws a linear bar with a percentage label on top.
 * Each new progress value from the caller redraws both the bar and the label.
 */
package com.solvilin.modmasterminecraftpe.screens.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.ui.theme.h3

@Composable
fun SplashScreenContent(
    progress: Float,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {

        // matchParentSize sizes the image to the Box without making the Box grow to fit it. Crop
        // keeps the image's aspect ratio while filling the Box, so its edges may be cut off.
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(R.drawable.splash_background),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Inside the 50dp top and bottom padding, SpaceEvenly splits the leftover height into
        // equal gaps above, between and below the icon and the bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 50.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Image(
                painter = painterResource(id = R.drawable.icon_app),
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(16.dp))
                    .size(120.dp),
                contentDescription = "icon_app",
            )

            // The 50dp height makes the bar tall enough for the percentage label to sit inside it.
            ProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 30.dp),
                color = MaterialTheme.colorScheme.primary,
                trackColor = Color.Gray
            )
        }
    }
}

@Composable
fun ProgressIndicator(
    progress: Float,
    modifier: Modifier,
    color: Color,
    trackColor: Color,
) {
    // The caller's modifier goes on the bar, not this Box, so the Box wraps the bar's size and
    // centers the label on it. The label truncates toward zero, so 0.999 shows as 99%.
    Box(
        contentAlignment = Alignment.Center
    ) {
        // The trackColor background under the rounded clip fills the corners. A zero gap and an
        // empty stop indicator draw one unbroken bar.
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(trackColor),
            color = color,
            trackColor = trackColor,
            strokeCap = StrokeCap.Square,
            gapSize = 0.dp,
            drawStopIndicator = {},
        )

        // Percentage label drawn over the bar
        Text(
            text = "${(progress * 100).toInt()}%",
            color = MaterialTheme.colorScheme.onPrimary,
            style = h3,
        )
    }

}

package com.solvilin.modmasterminecraftpe.screens.other.moreapp

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.ui.theme.h4
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import io.appmetrica.analytics.AppMetrica

@Composable
fun MoreAppScreenContent(apps: List<AppModel>) {
    // Three equal columns at any screen width: on a 360dp screen each column is (360 - 2*16
    // padding - 2*10 gaps) / 3 ≈ 102.7dp wide.
    LazyVerticalGrid(columns = GridCells.Fixed(3), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(apps) { listItem ->
            AppItem(Modifier, listItem)
        }
    }
}

@Composable
fun AppItem(modifier: Modifier, app: AppModel) {
    val context = LocalContext.current
    Column(
        modifier = modifier.shadow(10.dp, RoundedCornerShape(10.dp)).clip(RoundedCornerShape(10.dp)).background(color = MaterialTheme.colorScheme.secondary)
            .clickable {
                // The event is sent before the launch attempt, so it is recorded even when the
                // store page cannot be opened.
                AppMetrica.reportEvent("clickapp", mapOf("app_id" to app.id))
                // Opens the app's Play Store page
                try {
                    // app.link is inserted as the id value without encoding. If no installed
                    // activity handles the market scheme, startActivity throws, which the catch
                    // below handles.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.link}")))
                } catch(ex: Exception) {
                    // Any Exception from the launch ends here, not only a missing store app.
                    Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show()
                }
            }

    ) {
        // The image fills the card width and aspectRatio(1f) makes its height equal, giving a
        // square; a centred spinner shows while loading.
        GlideImage(
            imageModel = { app.thumbnail },
            modifier = Modifier.clip(RoundedCornerShape(10.dp)).aspectRatio(ratio = 1f).fillMaxWidth(),
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            loading = {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        )
        // The fixed 60dp height keeps every card the same height whatever the name length.
        Box(modifier = Modifier
            .padding(6.dp)
            .height(60.dp)
            .fillMaxWidth()) {
            // A null name becomes empty text. Longer names wrap to at most three lines, then end
            // in an ellipsis.
            Text(
                text = app.name ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = h4.copy(
                    fontSize = 14.sp
                ).copy(
                    color = MaterialTheme.colorScheme.onSecondary
                )
            )
        }
    }
}

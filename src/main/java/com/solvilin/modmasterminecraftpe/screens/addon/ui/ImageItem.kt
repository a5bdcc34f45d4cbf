/*
 * Loads an addon image from its original_url with Glide and crops it to fill all the space it is
 * given. Only the bottom corners are rounded.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.models.addon.Images
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun ImageItem(image: Images) {
    // Clipping comes before the background, so the secondary colour that shows while loading
    // follows the rounded bottom corners. A centred spinner is shown until the image arrives.
    GlideImage(
        imageModel = { image.original_url },
        imageOptions = ImageOptions(
            contentScale = ContentScale.Crop,
        ),
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    bottomStart = 10.dp,
                    bottomEnd = 10.dp
                )
            )
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondary),
        loading = {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    )
}

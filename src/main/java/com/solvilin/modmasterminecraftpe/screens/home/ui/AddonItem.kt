/*
 * Draws an add-on card: the thumbnail cropped to a given height, the name when there is one, and
 * the statistics row below. AddonItem adds rounded clipping and a click to the caller's modifier;
 * AddonRec passes the modifier through and uses a fixed 110 dp picture.
 */
package com.solvilin.modmasterminecraftpe.screens.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.ui.theme.h3

@Composable
fun AddonItem(addon: Addon, modifier: Modifier, maxHeight: Dp, onClick: () -> Unit) {
    // The clip comes before clickable, so the press ripple keeps the rounded corners; maxHeight
    // becomes the picture height.
    AddonCard(modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick), addon, maxHeight)
}

/**
 * The caller's modifier carries the click, so the card itself takes none.
 */
@Composable
fun AddonRec(index: Int, modifier: Modifier, addon: Addon) {
    AddonCard(modifier, addon, 110.dp)
}

@Composable
private fun AddonCard(modifier: Modifier, addon: Addon, imageHeight: Dp) {
    // Clipping before the background gives the card rounded corners. Both apply after the caller's
    // modifier, so its size and padding sit outside them.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.secondary)
    ) {
        // Crop scales the image to fill the full width at the fixed height and cuts off whatever
        // overflows.
        GlideImage(
            imageModel = { addon.thumbnail },
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth()
                .height(imageHeight)
        )
        // Skins come without a name, so only the picture and the numbers are shown for them.
        if (!addon.name.isNullOrBlank())
            Text(
                text = addon.name,
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp),
                style = h3.copy(color = MaterialTheme.colorScheme.onSecondary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        // Shown for every add-on, whether or not it has a name.
        Statistics(Modifier.padding(8.dp), addon, Arrangement.SpaceBetween)
    }
}

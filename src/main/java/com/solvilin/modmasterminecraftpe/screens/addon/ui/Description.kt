/*
 * Renders a collapsible description section with a header row holding a title and an arrow icon,
 * above an HTML body that animates in and out. One remembered expanded flag drives both the icon's
 * rotation and the body's visibility, and a tap anywhere in the column flips it. The title is
 * looked up in the optional localized text map, keyed by the default description string, and falls
 * back to that string.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h3_description
import de.charlex.compose.HtmlText

@Composable
fun Description(
    modifier: Modifier = Modifier,
    text: String,
    lang: LocaleText?
) {
    // Starts as true, so the body is visible on first display, and remember keeps the flag across
    // recompositions.
    var expanded by remember { mutableStateOf(true) }
    val interactionSource = MutableInteractionSource()

    // The whole column, body included, is the tap target; indication = null removes press feedback
    // while each tap still toggles expanded.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { expanded = !expanded },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Localized title if available, otherwise the default resource string
            val title = lang?.texts?.get(stringResource(R.string.description)) ?: stringResource(R.string.description)
            // weight(1f) gives the title all leftover row width, which pushes the icon to the
            // row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = h2.copy(color = MaterialTheme.colorScheme.onBackground),
            )
            // The icon is rotated 180 degrees while expanded and 0 degrees when collapsed, so it
            // flips on each tap without animating.
            Icon(
                modifier = Modifier
                    .rotate(if (expanded) 180f else 0f)
                    .size(24.dp),
                painter = painterResource(id = R.drawable.expand),
                contentDescription = "expand",
                tint = MaterialTheme.colorScheme.onBackground
            )
        }
        // This spacer sits outside the animated block, so the header keeps a 10dp gap below it
        // even when collapsed.
        Spacer(modifier = Modifier.height(10.dp))
        // The body expands from the top and shrinks toward it, so it unfolds downward beneath the
        // header.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(
                expandFrom = Alignment.Top
            ),
            exit = shrinkVertically(
                shrinkTowards = Alignment.Top
            )
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // text is rendered through HtmlText, so HTML markup in it is interpreted rather than
            // shown as plain characters.
            HtmlText(
                text = text,
                style = h3_description.copy(color = MaterialTheme.colorScheme.onBackground)
            )
        }
    }
}

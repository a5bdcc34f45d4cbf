/*
 * Draws a rounded Material button whose row puts caller-supplied content before a bold, centred
 * label. The colour defaults come from the Material 3 theme but are wrapped in Material 2
 * ButtonColors, because the button itself is the Material 2 Button.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.ui.theme.h3

/**
 * The default modifier adds 16dp side padding and 8dp top padding. Passing any modifier replaces
 * it entirely, so callers lose that padding unless they repeat it.
 */
@Composable
fun ContentButton(
    content: @Composable RowScope.() -> Unit,
    text: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary
    ),
    style: TextStyle = h3,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(54.dp),
        shape = RoundedCornerShape(12.dp),
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Content and label are centred vertically, and by default they are grouped in the middle.
        Row(
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // content is placed before Text, so it shows to the left of the label.
            content()
            Text(
                text,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }
}

package com.solvilin.modmasterminecraftpe.screens.help

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/**
 * Links in the HTML become link annotations, which Text opens through the platform uri handler.
 */
@Composable
fun HtmlLinkText(modifier: Modifier, text: String, style: TextStyle) {
    // The style is the base for the whole text; spans from the HTML tags are laid over it.
    Text(text = AnnotatedString.fromHtml(text), modifier = modifier, style = style)
}

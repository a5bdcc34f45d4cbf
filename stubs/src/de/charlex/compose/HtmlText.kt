// Stand-in for de.charlex.compose.HtmlText (html-text, not served here): renders the HTML through
// Compose's AnnotatedString.fromHtml.
package de.charlex.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

@Composable
fun HtmlText(text: String, style: TextStyle) {
    Text(text = AnnotatedString.fromHtml(text), style = style)
}

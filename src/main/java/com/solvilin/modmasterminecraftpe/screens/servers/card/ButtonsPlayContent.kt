/*
 * Fills a play button with an 18 dp play icon, a 4 dp gap and the localized play label. Icon and
 * text are both tinted with the theme's onPrimary colour so they contrast with a primary-coloured
 * button.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.ui.theme.h3

/**
 * As a RowScope extension it can only be called from a Row's content, and that Row places the
 * icon, spacer and label side by side in call order.
 */
@Composable
internal fun RowScope.ButtonsPlayContent(
    localeText: LocaleText?,
) {
    Icon(
        painter = painterResource(id = R.drawable.play),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.onPrimary,
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        text = localeText.get(R.string.play),
        color = MaterialTheme.colorScheme.onPrimary,
        style = h3,
    )
}

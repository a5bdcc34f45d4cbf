/*
 * Builds the content of a vote button from an 18 dp like icon, a 4 dp spacer and the localized
 * vote label. Icon and label are both coloured with onPrimary for contrast against a
 * primary-coloured button.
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
 * Declared on RowScope, so it is used inside a Row that arranges the icon, gap and label
 * horizontally. The label is looked up by passing the possibly null localeText to get.
 */
@Composable
internal fun RowScope.ButtonsVoteContent(
    localeText: LocaleText?,
) {
    Icon(
        painter = painterResource(id = R.drawable.like_padding),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.onPrimary,
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        text = localeText.get(R.string.vote),
        color = MaterialTheme.colorScheme.onPrimary,
        style = h3,
    )
}

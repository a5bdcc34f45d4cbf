/*
 * Supplies the contents of a promote button: an 18 dp crown icon, a 4 dp spacer and the localized
 * promote text. Icon and text are both drawn in onPrimary so they stand out on a primary-coloured
 * background.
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
 * The RowScope receiver means it runs inside a Row, which lines up the icon, spacer and label
 * horizontally in the order they are emitted.
 */
@Composable
internal fun RowScope.ButtonsPromoteContent(
    localeText: LocaleText?,
) {
    Icon(
        painter = painterResource(id = R.drawable.crown),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.onPrimary,
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        text = localeText.get(R.string.promote),
        color = MaterialTheme.colorScheme.onPrimary,
        style = h3,
    )
}

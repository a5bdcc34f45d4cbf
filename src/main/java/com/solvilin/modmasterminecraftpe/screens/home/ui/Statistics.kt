/*
 * Shows an addon's statistics in one horizontal row: file size in megabytes, download and favorite
 * counts, and version. Each entry goes through StatisticsItem, which pairs a 25dp tinted icon with
 * its text. Counts are shortened by convertNumber and show "0" when missing. Size and version
 * appear only when the addon name is not blank.
 */
package com.solvilin.modmasterminecraftpe.screens.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.ui.theme.p

import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

@Composable
fun Statistics(
    modifier: Modifier,
    addon: Addon,
    arrangement: Arrangement.Horizontal,
    style: TextStyle = p.copy(color = MaterialTheme.colorScheme.onSecondary)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // File size in megabytes
        val size = remember(addon.file?.size) {
            // Converts bytes to megabytes, e.g. 5242880 bytes gives 5.0. A null file or size
            // leaves this null, so no size entry is drawn.
            addon.file?.size?.toFloat()?.div((1024f * 1024f))
        }
        if (size != null) {
            if (size >= 0f) {
                if (!addon.name.isNullOrBlank()) {
                    StatisticsItem(
                        modifier = Modifier,
                        R.drawable.size,
                        style = style,
                        text = String.format(
                            if (size <= 0.1) "%.2f" else "%.1f", size
                        ) + stringResource(R.string.mb)
                    )
                }
            }
        }

        addon.stat?.downloads?.let { download ->
            val downloadCount = remember(download) { convertNumber(download) }
            StatisticsItem(
                modifier = Modifier,
                R.drawable.downloads,
                style = style,
                text = downloadCount
            )
        } ?: kotlin.run {
            StatisticsItem(
                modifier = Modifier,
                R.drawable.downloads,
                style = style,
                text = "0"
            )
        }
        addon.stat?.favorites?.let { favorites ->
            val downloadCount = remember(favorites) { convertNumber(favorites) }
            StatisticsItem(
                modifier = Modifier,
                R.drawable.stat_favorite,
                style = style,
                text = downloadCount
            )
        } ?: kotlin.run {
            StatisticsItem(
                modifier = Modifier,
                R.drawable.stat_favorite,
                style = style,
                text = "0"
            )
        }

        addon.version?.let { version ->
            if (!addon.name.isNullOrBlank()) {
                StatisticsItem(
                    modifier = Modifier,
                    R.drawable.version,
                    style = style,
                    text = version + "+"
                )
            }
        }
    }
}

@Composable
fun StatisticsItem(modifier: Modifier, icon: Int, style: TextStyle, text: String) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The visible text doubles as the icon's accessibility description.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = text,
            modifier = Modifier.size(25.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
        Text(text = text, style = style)
    }
}

// Shortens large numbers with a metric suffix (e.g. 1500 -> "1.5k")
fun convertNumber(number: Long): String {
    val suffixesMetric = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
    // Gives the digit count minus one, e.g. 1500 gives 3. A zero or negative number gives a
    // magnitude below 3, so it takes the plain branch.
    val magnitude = floor(log10(number.toDouble())).toInt()
    // Picks the group of three digits, e.g. 2500000 has magnitude 6, giving 2 and 'M'.
    val divisor = magnitude / 3
    // The magnitude check makes the divisor at least 1, so the blank suffix is never chosen. Long
    // values reach at most magnitude 18, which is divisor 6 and 'E'.
    return if (magnitude >= 3 && divisor < suffixesMetric.size)
        // Keeps one decimal of the scaled value, e.g. 1500 / 10^3 gives "1.5k".
        DecimalFormat("#0.0").format(
            number / 10.0.pow((divisor * 3).toDouble())
        ) + suffixesMetric[divisor]
    else
        DecimalFormat("#,##0").format(number)
}

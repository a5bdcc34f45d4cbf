/*
 * Shows a localized "more apps" heading above a horizontally scrolling row of app cards, as one
 * item of a lazy list. The locale and the app list are fixed when the instance is built, and
 * invoke only lays them out, so showing a different list takes a new instance.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.AppItem
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import kotlinx.collections.immutable.ImmutableList

class CardServerMoreAppsItem(
    private val localeState: LocaleText?,
    private val moreApps: ImmutableList<AppModel>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        with(scope) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Reads the title through the get extension on the nullable LocaleText, so a
                // missing locale is passed on to that lookup rather than skipped here.
                val title = localeState.get(R.string.more_apps)

                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp),
                    style = h2.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                )
                // Side spacing comes from contentPadding rather than modifier padding, so the
                // first and last cards start 16 dp in but can scroll to the screen edges; spacedBy
                // adds 10 dp only between cards.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 10.dp
                        ),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each AppModel becomes a card 110 dp wide; an empty list leaves the heading
                    // above an empty row.
                    items(moreApps) {
                        AppItem(
                            modifier = Modifier.width(110.dp),
                            app = it
                        )
                    }
                }
            }
        }
    }
}

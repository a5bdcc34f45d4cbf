/*
 * Draws the home screen's horizontal strip of category buttons. The first button pushes NewScreen
 * onto the Voyager navigator itself, while each root category button hands its category back to
 * the caller through onClick, so the caller decides where a category leads. All buttons share one
 * private layout: a rounded, clickable column with a tinted icon over its label.
 */
package com.solvilin.modmasterminecraftpe.screens.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.RootCategory
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.getCategoryIcon
import com.solvilin.modmasterminecraftpe.screens.newaddons.NewScreen
import com.solvilin.modmasterminecraftpe.ui.theme.h4
import kotlinx.collections.immutable.ImmutableList

/**
 * A row of buttons: the new add-ons list first, then one per root category.
 */
@Composable
fun CategoriesButton(
    rootCategory: ImmutableList<RootCategory>,
    navigator: Navigator,
    locale: LocaleText?,
    onClick: (RootCategory) -> Unit
) {
    // The 16 dp content padding insets the first and last buttons from the screen edges while
    // still letting the row scroll to those edges; spacedBy puts 10 dp between neighbouring
    // buttons.
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            // locale is nullable and get is called on it without a safe call, so that extension
            // accepts a null receiver and returns the label for the string resource id.
            CategoryButton(locale.get(R.string.new_addon), R.drawable.plus) {
                navigator.push(NewScreen())
            }
        }
        // items is given no key, so buttons are tracked by position; a category with a null icon
        // passes an empty name to getCategoryIcon, whose result must still be a drawable id
        // because painterResource loads it.
        items(rootCategory) { category ->
            CategoryButton(category.name, getCategoryIcon(category.icon ?: "")) {
                onClick(category)
            }
        }
    }
}

/**
 * Clip comes before background and clickable, so both the grey fill and the touch ripple keep the
 * 10 dp rounded corners; padding comes last, so the whole padded area is clickable.
 */
@Composable
private fun CategoryButton(text: String, icon: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.secondary)
            .clickable(onClick = onClick)
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is also the icon's content description, so accessibility services read the
        // same text the button shows.
        Icon(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
        Text(text = text, style = h4.copy(color = MaterialTheme.colorScheme.onSecondary))
    }
}

/*
 * Wraps the countries filter as a lazy-list item: the constructor captures the country list,
 * current selection, localized text and click callback, and invoke passes them unchanged to
 * CountriesFilter each time this item composes.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Country
import kotlinx.collections.immutable.ImmutableList

class CountriesFilterItem(
    private val countries: ImmutableList<Country>?,
    private val selectedCountry: Country?,
    private val localeState: LocaleText?,
    private val onCountryClick: (Country?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CountriesFilter(
            list = countries,
            country = selectedCountry,
            text = localeState,
            onClick = onCountryClick
        )
    }
}

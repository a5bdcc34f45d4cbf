/*
 * Bundles everything the servers screen list needs into one object that can serve as LazyListScope
 * content. invoke forwards the stored state, filters, callbacks, play label, navigator and context
 * to screenContentItems, adding the receiving scope as the last argument.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.servers.Tag
import kotlinx.collections.immutable.ImmutableList

class ScreenContentItems(
    val state: ServersUiState,
    val countries: ImmutableList<Country>?,
    val selectedCountry: Country?,
    val localeState: LocaleText?,
    val onCountryClick: (Country?) -> Unit,
    val onClickTag: (Tag) -> Unit,
    val playText: String,
    val navigator: Navigator,
    val context: Context
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Arguments are passed by position, so their order must match the parameter list of
        // screenContentItems.
        return screenContentItems(
            this.state,
            this.countries,
            this.selectedCountry,
            this.localeState,
            this.onCountryClick,
            this.onClickTag,
            this.playText,
            this.navigator,
            this.context,
            scope
        )
    }
}

/*
 * Loads the list of other apps once, when the view model is created, and exposes it as Compose
 * state next to a locale text flow. The request runs in viewModelScope, so it is cancelled if the
 * view model is cleared before it finishes.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class MoreAppViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    moreAppRepository: MoreAppRepository,
) : ViewModel() {
    /**
     * Compose state that starts as an empty list, so screens reading it recompose when the request
     * assigns a new list.
     */
    var apps by mutableStateOf(emptyList<AppModel>())

    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    init {
        viewModelScope.launch {
            when (val result = moreAppRepository.getMoreApp()) {
                is ApiError -> {

                }

                is ApiException -> {

                }

                is ApiSuccess<List<AppModel>> -> {
                    // Only this branch writes apps, so after an error or exception the list keeps
                    // its empty starting value.
                    apps = result.data
                }
            }
        }
    }
}

/*
 * Loads the help screen's data. One coroutine fetches the info; a second fetches the categories,
 * the manuals and the server manual in sequence, pairing each root category with its manual.
 * isRefreshing starts true and drops to false once that sequence is over.
 */
package com.solvilin.modmasterminecraftpe.screens.help

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.manual.Manual
import com.solvilin.modmasterminecraftpe.models.manual.ManualPoints
import com.solvilin.modmasterminecraftpe.network.MineApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HelpViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    private val repository: HelpRepository,
    val mineApi: MineApi
) : ViewModel() {

    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()

    private val _isRefreshing = MutableStateFlow(true)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>?>(null)
    val categoryList: StateFlow<List<Category>?> = _categories.asStateFlow()

    private val _manuals = MutableStateFlow<List<Manual>?>(null)
    val manuals: StateFlow<List<Manual>?> = _manuals.asStateFlow()

    private val _serverManual = MutableStateFlow<ManualPoints?>(null)
    val serverManual: StateFlow<ManualPoints?> = _serverManual.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                _info.value = mineApi.getInfo()
            } catch (error: Throwable) {
                // Only logged: info stays null, and the other loads go on.
                error.message?.let { Log.e("getInfo", it) }
            }
        }
        viewModelScope.launch {
            // Loaded one after another, so the server page comes last and the jump to it sees the
            // category tabs. Tab i shows page i, so only root categories with a manual become tabs,
            // each with its own manual in root order.
            val categories = (repository.getCategories() as? ApiSuccess)?.data
            (repository.getManual() as? ApiSuccess)?.data?.let { list ->
                val withManual = categories?.filter { c -> list.any { it.category_id == c.id } }
                _categories.value = withManual
                // first cannot fail here, since the filter kept only categories with a match. When
                // the categories request failed, withManual is null and the manuals show unpaired
                // in their own order.
                _manuals.value = withManual?.map { c -> list.first { it.category_id == c.id } } ?: list
            }
            (repository.getServerManual() as? ApiSuccess)?.let { _serverManual.value = it.data }
            // Cleared after all three requests, whatever their results. A failed manual request
            // leaves both categories and manuals null.
            _isRefreshing.value = false
        }
    }
}

/*
 * Keeps the favourites screen's state: the locale texts, the info fetched once at creation, and
 * the add-on and server lists that getFavorites fills from the repository. The lists start empty
 * and are replaced whole on each successful load.
 */
package com.solvilin.modmasterminecraftpe.screens.favorite

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.network.MineApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FavoriteViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    private val repository: FavoriteRepository,
    val mineApi: MineApi
) : ViewModel() {

    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()

    /**
     * Empty rather than null, so the screen can list the items before the first load.
     */
    private val _addons = MutableStateFlow<List<Addon>>(emptyList())
    val addons: StateFlow<List<Addon>> = _addons.asStateFlow()

    private val _servers = MutableStateFlow<List<Server>>(emptyList())
    val servers: StateFlow<List<Server>> = _servers.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // A failed info request is only logged, and info stays null.
                _info.update { mineApi.getInfo() }
            } catch (error: Throwable) {
                error.message?.let { Log.e("getInfo", it) }
            }
        }
    }

    /**
     * Reloads both lists; a failed request leaves its list as it was.
     */
    fun getFavorites() {
        // Add-ons load first and servers after, one after the other. FavoriteRepositoryImpl
        // returns errors as values, so with it a failed add-on load does not stop the server load.
        viewModelScope.launch {
            (repository.getFavorites() as? ApiSuccess)?.let { _addons.value = it.data }
            (repository.getFavoritesServer() as? ApiSuccess)?.let { _servers.value = it.data }
        }
    }
}

/*
 * Loads the server list, server tags, countries and an info object, and exposes each as a
 * StateFlow for the UI. The list is fetched from the repository, and then filtered by tag on the
 * device. Every fetch runs in its own viewModelScope coroutine and writes its result into the
 * matching flow. Servers and tags share one ServersUiState, so both loaders write the same
 * loadState, and whichever finishes last decides it. A country choice triggers a new server fetch,
 * while a tag choice only re-filters the servers already loaded.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.servers.Tag
import com.solvilin.modmasterminecraftpe.network.MineApi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ServersViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    val repository: ServerRepository,
    val mineApi: MineApi
) : ViewModel() {
    /**
     * Passed straight through from the repository; nothing in this class collects it.
     */
    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _state = MutableStateFlow(ServersUiState())
    val state: StateFlow<ServersUiState> = _state.asStateFlow()

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()

    private val _countries = MutableStateFlow<ImmutableList<Country>?>(null)
    val countries: StateFlow<ImmutableList<Country>?> = _countries.asStateFlow()

    private val _selectedCountry = MutableStateFlow<Country?>(null)
    val selectedCountry: StateFlow<Country?> = _selectedCountry.asStateFlow()

    /**
     * These four loads start at once, and nothing fixes the order in which they finish.
     */
    init {
        getAllServers()
        getAllTags()
        getAllCountries()
        viewModelScope.launch {
            try {
                // Any failure leaves info null and logs only the message, when there is one.
                _info.update { mineApi.getInfo() }
            } catch (e: HttpException) {
                e.message?.let { Log.e("getInfo",it) }
            } catch (e: Throwable) {
                e.message?.let { Log.e("getInfo",it) }
            }
        }
    }

    private fun getAllCountries() {
        viewModelScope.launch {
            // On ApiError or ApiException, countries stays null, the same value it has before
            // loading.
            when (val result = repository.getCountries()) {
                is ApiError, is ApiException -> {

                }
                is ApiSuccess -> {
                    _countries.update { result.data.toPersistentList() }
                }
            }
        }
    }

    /**
     * Countries and info are not reloaded here. The selected country still applies, because
     * getAllServers reads it.
     */
    fun refresh() {
        getAllServers()
        getAllTags()
    }

    private fun getAllServers() {
        // Loading is set synchronously, before the coroutine starts, so the UI sees it at once.
        _state.value = _state.value.copy(loadState = LoadState.Loading)
        viewModelScope.launch {
            // Load only the selected country's servers when a country is chosen
            val result = if (_selectedCountry.value != null) {
                repository.getServerForCountry(_selectedCountry.value?.name ?: "")
            } else {
                repository.getAllServer()
            }
            when (result) {
                is ApiError -> {
                    _state.value = _state.value.copy(loadState = LoadState.Error(result.message))
                }
                is ApiException -> {
                    _state.value = _state.value.copy(loadState = LoadState.Error(result.e.message))
                }
                is ApiSuccess -> {
                    // The shown list keeps the selected tags' filter, as selectTag applies it.
                    _state.value = _state.value.copy(allServers = result.data, servers = result.data.filter { it.tags?.containsAll(_state.value.tags.filter { it.first }.map { it.second }) ?: true }, loadState = LoadState.Success)
                }
            }
        }
    }

    private fun getAllTags() {
        viewModelScope.launch {
            when (val result = repository.getAllTags()) {
                is ApiError -> {
                    _state.value = _state.value.copy(loadState = LoadState.Error(result.message))
                }
                is ApiException -> {
                    _state.value = _state.value.copy(loadState = LoadState.Error(result.e.message))
                }
                is ApiSuccess -> {
                    // Every tag starts unselected, paired as (selected, tag). Reloading tags
                    // clears earlier selections, and with them the shown list's filter.
                    _state.value = _state.value.copy(tags = result.data.map { false to it }, servers = _state.value.allServers, loadState = LoadState.Success)
                }
            }
        }
    }

    /**
     * Toggles one tag and re-filters allServers locally, without a network call. Selected tags
     * combine as AND: with A and B selected, a server tagged [A] is hidden, while [A, B, C] and
     * null-tagged servers are shown.
     */
    fun selectTag(tag: Tag) {
        val new = _state.value.tags.map {
            if (it.second == tag) {
                !it.first to it.second
            } else it
        }

        val filtered = _state.value.allServers.filter { it.tags?.containsAll(new.filter { it.first }.map { it.second }) ?: true }

        _state.value = _state.value.copy(servers = filtered, tags = new)
    }

    /**
     * Passing null clears the country choice, so the next fetch returns all servers. Tag
     * selections survive the refetch.
     */
    fun selectCountry(country: Country?) {
        _selectedCountry.update { country }
        getAllServers()
    }
}

/*
 * ViewModel for a search screen that exposes its state as flows: app info fetched once at
 * creation, top-level categories, the selected category id, an externally supplied addon pager,
 * the search text and server search results. The UI writes searchText and then calls
 * getServerList, and calls getCategories and selectCategory as needed. Each fetch runs in
 * viewModelScope and replaces the matching flow's value when it finishes.
 */
package com.solvilin.modmasterminecraftpe.screens.search

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Used by the server search logging; the info fetch logs under its own tag.
 */
private const val TAG = "SearchViewModel"

@HiltViewModel
class SearchViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    private val repository: CategoryRepository,
    private val serverRepository: ServerRepository,
    val mineApi: MineApi,
) : ViewModel() {

    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>?>(null)
    val categoryList: StateFlow<List<Category>?> get() = _categories

    /**
     * getServerList reads this at call time, so the text must be updated before that call.
     */
    var searchText: MutableState<String> = mutableStateOf("")

    /**
     * Stays null until setPager supplies a pager; this class never builds one itself.
     */
    val pager = MutableStateFlow<Pager<Int, Addon>?>(null)

    init {
        // Runs once per ViewModel instance; if the fetch fails, info stays null and the error is
        // logged only when it has a message.
        viewModelScope.launch {
            try {
                _info.update { mineApi.getInfo() }
            } catch (error: HttpException) {
                error.message?.let { Log.e("getInfo", it) }
            } catch (error: Throwable) {
                error.message?.let { Log.e("getInfo", it) }
            }
        }

    }

    fun setPager(pagerIn: Pager<Int, Addon>) {
        pager.value = pagerIn
    }

    private val _selectCategory = MutableStateFlow<Int?>(null)
    val selectCategory: StateFlow<Int?> = _selectCategory.asStateFlow()

    /**
     * Passing null means no category is selected.
     */
    fun selectCategory(select: Int?) {
        _selectCategory.value = select
    }

    fun getCategories() {
        // Each call starts a separate fetch, so when calls overlap, whichever finishes last sets
        // the list.
        viewModelScope.launch {
            when (val result = repository.getCategories()) {
                is ApiError -> {
                    _categories.value = null
                }

                is ApiException -> {
                    _categories.value = null
                }

                is ApiSuccess -> {
                    // Keeps only root categories, e.g. [A(parent_id null), B(parent_id 3)] becomes
                    // [A].
                    _categories.value = result.data.filter { it.parent_id == null }
                }
            }
        }
    }

    private val _servers = MutableStateFlow<List<Server>?>(null)
    val servers: StateFlow<List<Server>?> = _servers.asStateFlow()

    fun getServerList() {
        viewModelScope.launch {
            // The query is the search text at the moment of the call, not any later edit.
            when (val result = serverRepository.serverSearch(searchText.value)) {
                // A failed search clears the list, so no earlier query's servers stay shown.
                is ApiError -> { Log.e(TAG, "getServerList: ${result.message}"); _servers.value = null }
                is ApiException -> { Log.e(TAG, "getServerList: ${result.e}"); _servers.value = null }
                is ApiSuccess -> _servers.value = result.data
            }
        }
    }
}

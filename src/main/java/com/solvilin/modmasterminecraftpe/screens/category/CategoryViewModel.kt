/*
 * Holds the category screen's data: the locale texts, the info loaded once at creation, the tab
 * categories and one paged add-on flow per tab id. handleCategory must run before getAddons,
 * because getAddons reads the id it stores.
 */
package com.solvilin.modmasterminecraftpe.screens.category

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.reposiories.AddonsSource
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    private val categoryRepository: CategoryRepository,
    val mineApi: MineApi
) : ViewModel() {
    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _categories = MutableStateFlow<List<Category>?>(null)
    val categories: StateFlow<List<Category>?> = _categories.asStateFlow()

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()

    /**
     * Null both before handleCategory runs and for the root screen.
     */
    private var categoryId: Int? = null
    /**
     * Caches one flow per tab id, so tab switches and recompositions reuse the same pages instead
     * of starting new loads.
     */
    private val addons = HashMap<Int, Flow<PagingData<Addon>>>()

    init {
        viewModelScope.launch {
            try {
                _info.update { mineApi.getInfo() }
            } catch (e: Throwable) {
                // A failed info load is only logged, and info stays null.
                e.message?.let { Log.e("getInfo", it) }
            }
        }
    }

    /**
     * The tabs are the children of the category; a null id gives the root categories, whose tabs
     * list their newest add-ons.
     */
    fun handleCategory(id: Int?) {
        categoryId = id
        viewModelScope.launch {
            val result = categoryRepository.getCategories()
            if (result is ApiSuccess)
                _categories.update {
                    // Only top-level categories are searched. An absent id, such as 7 missing from
                    // the root list, gives null tabs. A failed request leaves the old tabs.
                    if (id == null) result.data else result.data.firstOrNull { it.id == id }?.childs
                }
        }
    }

    fun getAddons(id: Int): Flow<PagingData<Addon>> = addons.getOrPut(id) {
        // Read only when this id's flow is first built; later calls for the same id return the
        // cached flow.
        val isNew = categoryId == null
        // Pages hold 15 items, and cachedIn keeps loaded pages in the view-model scope so new
        // collectors share them.
        Pager(PagingConfig(pageSize = 15)) {
            AddonsSource(id.toString(), isNew, mineApi)
        }.flow.cachedIn(viewModelScope)
    }
}

/*
 * Holds the addon screen's state as private MutableStateFlows exposed read-only, covering file
 * loading, favorite, more apps, manual and recommendations. Loaders run in viewModelScope and
 * write a flow only on ApiSuccess, so a failure leaves the previous value in place, which starts
 * as null. initViewModel resets state and starts the more-apps fetch, while load progress is
 * pushed in from outside through setLoadResult.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiResult
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.FavoriteAddon
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.Stat
import com.solvilin.modmasterminecraftpe.reposiories.AddonRepository
import com.solvilin.modmasterminecraftpe.screens.help.HelpRepository
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddonViewModel @Inject constructor(
    private val repository: AddonRepository,
    private val moreAppRepository: MoreAppRepository,
    private val helpRepository: HelpRepository
) : ViewModel() {

    /**
     * Starts at LoadFileDefault and changes only through initViewModel or setLoadResult.
     */
    private val _isLoadFile =
        MutableStateFlow<LoadFileResult<Addon>>(
            LoadFileDefault()
        )
    val isLoadFile: StateFlow<LoadFileResult<Addon>> = _isLoadFile.asStateFlow()

    private val _favorite: MutableStateFlow<FavoriteAddon?> = MutableStateFlow(null)
    val favorite: StateFlow<FavoriteAddon?> = _favorite.asStateFlow()

    private val _moreApps: MutableStateFlow<List<AppModel>?> = MutableStateFlow(null)
    val moreApps: StateFlow<List<AppModel>?> = _moreApps.asStateFlow()

    /**
     * Stays Loading until a getManual call finishes.
     */
    private val _manual = MutableStateFlow<ManualState>(ManualState.Loading())
    val manual: StateFlow<ManualState> = _manual.asStateFlow()

    private val _recommendation: MutableStateFlow<List<Addon>?> = MutableStateFlow(null)
    val recommendation: StateFlow<List<Addon>?> = _recommendation.asStateFlow()

    /**
     * Calling this again resets the load state and favorite, but moreApps keeps its old list until
     * a new fetch succeeds.
     */
    fun initViewModel() {
        _isLoadFile.value =
            LoadFileDefault()

        _favorite.value = null

        loadMoreApps()
    }

    fun setLoadResult(result: LoadFileResult<Addon>) {
        _isLoadFile.value = result
    }

    /**
     * Suspends in the caller's coroutine and returns the repository result unchanged.
     */
    suspend fun postStatistics(id: String, type: String, method: String): ApiResult<Stat> {
        return repository.postStatistics(id, type, method)
    }

    /**
     * Runs on IO without waiting, so completion and errors never reach the caller.
     */
    fun insertFavorite(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertFavorite(id)
        }
    }

    fun deleteFavorite(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteFavorite(id)
        }
    }

    private fun loadMoreApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = moreAppRepository.getMoreApp()

            if (result is ApiSuccess) {
                _moreApps.value = result.data
            }
        }
    }

    /**
     * Non-success results are ignored, so recommendation keeps its previous value.
     */
    fun getRecommendation(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getRecommendation(id)

            if (result is ApiSuccess) {
                _recommendation.value = result.data
            }
        }
    }

    /**
     * Picks the first manual whose category_id equals id. A success with no match becomes
     * Error("Not found"); ApiError and ApiException become Error with their message.
     */
    fun getManual(id: Int) {
        // Unlike the other loaders, this launch does not switch to Dispatchers.IO.
        viewModelScope.launch {
            when (val result = helpRepository.getManual()) {
                is ApiSuccess -> {
                    val manual = result.data.firstOrNull { it.category_id == id }
                    _manual.value = manual?.let {
                        ManualState.Success(it)
                    } ?: ManualState.Error("Not found")
                }

                is ApiError -> {
                    _manual.value = ManualState.Error(result.message)
                }

                is ApiException -> {
                    _manual.value = ManualState.Error(result.e.message)
                }
            }
        }
    }

    /**
     * Fetched once when the view model is built, whereas getFavorite asks the repository for a new
     * flow on every call.
     */
    val locale: Flow<LocaleText?> = repository.getLocale()

    fun getFavorite(id: String): Flow<FavoriteAddon?> = repository.getFavorite(id)
}

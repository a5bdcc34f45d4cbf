/*
 * Holds the home screen's state in one HomeUiState flow and fills it from the use case. Info,
 * servers and root categories are fetched in turn, and each is applied as soon as it arrives.
 * Loading starts at creation and again on each getData call.
 */
package com.solvilin.modmasterminecraftpe.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.LoadState
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    private val useCase: HomeUseCase
) : ViewModel() {
    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init {
        getData()
    }

    /**
     * Also the pull-to-refresh action. Info and servers keep their last values when their call
     * fails; the root categories decide the load state.
     */
    fun getData() {
        // Set before the coroutine starts, so the screen shows loading at once.
        _state.update { it.copy(loadState = LoadState.Loading) }
        viewModelScope.launch {
            val info = useCase.getInfo()
            // update copies the latest state, so fields set by earlier steps are kept.
            if (info is ApiSuccess) _state.update { it.copy(info = info.data) }
            val servers = useCase.getServers()
            if (servers is ApiSuccess) _state.update { it.copy(servers = servers.data.toImmutableList()) }
            val result = useCase.getRootCategories()
            _state.update {
                // The when covers all three ApiResult kinds. An error keeps the previous root
                // categories, so after a failed refresh the old list stays under the error state.
                when (result) {
                    is ApiSuccess -> it.copy(rootCategory = result.data.toImmutableList(), loadState = LoadState.Success)
                    is ApiError -> it.copy(loadState = LoadState.Error(result.message))
                    is ApiException -> it.copy(loadState = LoadState.Error(result.e.message))
                }
            }
        }
    }
}

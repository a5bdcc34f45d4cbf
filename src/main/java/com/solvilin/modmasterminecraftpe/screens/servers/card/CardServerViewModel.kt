/*
 * Holds the state of one server card: the server, its favorite and like flags, and general info
 * from the API, all merged into one StateFlow. Creating it starts the info request, loads a list
 * of other apps and starts watching stored favorites so the favorite flag follows the database.
 * The screen calls handleServer to set the shown server, and like and favoriteClick act on
 * whatever server is in the state at that moment. One-off messages for the screen go out through a
 * SharedFlow of events.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CardServerViewModel @Inject constructor(
    localeRepository: LocaleRepository,
    val repository: ServerRepository,
    val mineApi: MineApi,
    private val moreAppRepository: MoreAppRepository,
) : ViewModel() {


    val locale: Flow<LocaleText?> = localeRepository.getLocale()


    /**
     * Starts with nothing loaded; the coroutines below fill in their own fields through copy.
     */
    private val _state: MutableStateFlow<CardServerUIState> =
        MutableStateFlow(CardServerUIState(null, null, null, false))
    fun getState(): StateFlow<CardServerUIState> = _state


    fun handleServer(server: Server) {
        viewModelScope.launch {
            // Favorites are keyed by the id as a string, which is also how the collector in init
            // compares them.
            val isFavorite = repository.isFavoriteServer(server.id.toString())
            // Merged into the state, so info loaded by getInfo before this point stays.
            _state.update { it.copy(server = server, isFavorite = isFavorite) }
        }
    }

    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped.
     */
    private val _event = MutableSharedFlow<CardServerEvent>()
    val event: SharedFlow<CardServerEvent> = _event.asSharedFlow()


    private val _moreApps = MutableStateFlow<ImmutableList<AppModel>?>(null)
    val moreApps: StateFlow<ImmutableList<AppModel>?> = _moreApps.asStateFlow()

    private fun loadMoreApps() {
        viewModelScope.launch(Dispatchers.IO) {

            // Errors are ignored, so moreApps stays null both before loading and after a failed
            // load.
            when (val apps = moreAppRepository.getMoreApp()) {

                is ApiError -> Unit
                is ApiException -> Unit

                is ApiSuccess -> _moreApps.update { apps.data.toImmutableList() }
            }
        }
    }

    init {
        getInfo()
        loadMoreApps()

        // Keeps the favorite flag of the shown server in sync with the stored favorites
        viewModelScope.launch {
            repository.getFavorite().collect { favorite ->
                _state.value.server?.id?.let {
                    // For stored ids "5" and "9" and a server with id 9, "9" is found and
                    // isFavorite becomes true.
                    val isFavorite = favorite.map { it.id }.contains(_state.value.server?.id.toString())
                    _state.value = _state.value.copy(isFavorite = isFavorite)
                }
            }
        }
    }


    private fun getInfo() {
        viewModelScope.launch {
            try {
                // On any failure the message is only logged and info keeps its previous value.
                _state.update { oldState -> oldState.copy(info = mineApi.getInfo()) }
            } catch (e: HttpException) {
                e.message?.let { Log.e("getInfo", it) }
            } catch (e: Throwable) {
                e.message?.let { Log.e("getInfo", it) }
            }
        }
    }

    fun like() {
        viewModelScope.launch {
            when (val data = repository.likeServer(_state.value.server)) {
                is ApiError -> when (data.code) {
                    // A 429 answer still marks the server as liked, so the like control is
                    // disabled after the server's message is shown; other error codes only show it.
                    429 -> {
                        _event.emit(CardServerEvent.Toast(data.message.toString()))
                        _state.update { it.copy(isLiked = true) }

                    }
                    else -> _event.emit(CardServerEvent.Toast(data.message.toString()))
                }

                is ApiException -> _event.emit(CardServerEvent.Toast(data.e.message.toString()))

                is ApiSuccess -> _state.update { it.copy(server = data.data, isLiked = true) }
            }
        }
    }


    fun favoriteClick() {
        viewModelScope.launch {
            // A null flag (not yet known) counts as not favorite and leads to an insert. The flag
            // itself is not changed here; it changes when the favorites flow emits again.
            if (_state.value.isFavorite == true) {
                repository.deleteFavorite(_state.value.server?.id.toString())
            }
            else {
                repository.insertFavorite(_state.value.server?.id.toString())
            }
        }
    }
}

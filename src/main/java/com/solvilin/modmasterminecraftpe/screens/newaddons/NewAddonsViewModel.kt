/*
 * Supplies the new-addons screen with a repository locale flow, an info value fetched once at
 * creation, and a pager of addons loaded through NewSource. Collectors see null info until the
 * fetch succeeds, and it stays null if the call throws, because errors are only logged.
 */
package com.solvilin.modmasterminecraftpe.screens.newaddons

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.network.MineApi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.HttpException

@HiltViewModel
class NewAddonsViewModel @Inject
constructor(
    localeRepository: LocaleRepository,
    val mineApi: MineApi
) : ViewModel() {

    private val _info = MutableStateFlow<Info?>(null)
    val info: StateFlow<Info?> = _info.asStateFlow()
    val locale: Flow<LocaleText?> = localeRepository.getLocale()

    // A new NewSource is built on each factory call, because Paging needs a fresh source after
    // every invalidation; pageSize 15 matches the count NewSource requests.
    val pager: Pager<Int, Addon> = Pager(
        config = PagingConfig(
            pageSize = 15, // How huge of a page we want to receive
        ),
        pagingSourceFactory = {
            NewSource(mineApi)
        }
    )

    init {
        viewModelScope.launch {
            try {
                _info.update {
                    mineApi.getInfo()
                }
            } catch (e: HttpException) {
                // A null message logs nothing.
                e.message?.let { Log.e("getInfo", it) }
            } catch (e: Throwable) {
                e.message?.let { Log.e("getInfo", it) }
            }
        }
    }
}

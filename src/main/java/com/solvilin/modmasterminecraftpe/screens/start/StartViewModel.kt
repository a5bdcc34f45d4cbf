/*
 * Exposes the repository's locale as a flow for the start screen. Null emissions are filtered out,
 * so collectors only receive LocaleText values that are present.
 */
package com.solvilin.modmasterminecraftpe.screens.start

import androidx.lifecycle.ViewModel

import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class StartViewModel @Inject constructor(
    localeRepository: LocaleRepository
) : ViewModel() {
    val locale: Flow<LocaleText> = localeRepository.getLocale().filterNotNull()
}

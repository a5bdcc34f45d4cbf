/*
 * Exposes a stream of optional locale text that callers can collect.
 */
package com.solvilin.modmasterminecraftpe.locale

import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import kotlinx.coroutines.flow.Flow

interface LocaleRepository {

	fun getLocale(): Flow<LocaleText?>
}

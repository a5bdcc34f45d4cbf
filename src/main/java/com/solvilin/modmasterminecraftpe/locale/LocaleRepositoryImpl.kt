/*
 * Serves locale text straight from the injected DAO's flow, with no caching or mapping of its own.
 */
package com.solvilin.modmasterminecraftpe.locale

import com.solvilin.modmasterminecraftpe.db.LocaleDao
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LocaleRepositoryImpl @Inject constructor(private val localeDao: LocaleDao) :
    LocaleRepository {

    override fun getLocale(): Flow<LocaleText?> = localeDao.getLocale()
}

/*
 * Hilt module that builds the app-wide graph: one Room database, one Jackson mapper, one OkHttp
 * client and one Retrofit MineApi. Every HTTP request passes through the header interceptor and
 * then the error interceptor. Repositories and HomeUseCase have no scope, so each injection gets a
 * new object. All of those objects share the same singleton database and API.
 */
package com.solvilin.modmasterminecraftpe.di

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import androidx.room.Room
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.solvilin.modmasterminecraftpe.apiHost
import com.solvilin.modmasterminecraftpe.db.AppDatabase
import com.solvilin.modmasterminecraftpe.db.LocaleDao
import com.solvilin.modmasterminecraftpe.locale.LocaleRepository
import com.solvilin.modmasterminecraftpe.locale.LocaleRepositoryImpl
import com.solvilin.modmasterminecraftpe.network.ErrorInterceptor
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.reposiories.AddonRepository
import com.solvilin.modmasterminecraftpe.reposiories.AddonRepositoryImpl
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepositoryImpl
import com.solvilin.modmasterminecraftpe.screens.favorite.FavoriteRepository
import com.solvilin.modmasterminecraftpe.screens.favorite.FavoriteRepositoryImpl
import com.solvilin.modmasterminecraftpe.screens.help.HelpRepository
import com.solvilin.modmasterminecraftpe.screens.help.HelpRepositoryImpl
import com.solvilin.modmasterminecraftpe.screens.home.HomeUseCase
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepositoryImpl
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase {
        // The file name "MineApp" selects the database file. The builder adds no migrations and
        // does not allow main-thread queries.
        return Room.databaseBuilder(appContext, AppDatabase::class.java, "MineApp").build()
    }

    /**
     * findAndRegisterModules loads every Jackson module on the classpath. The flags make dates,
     * durations and date map keys serialize as text with their zone ID rather than as numbers.
     * Disabling the time-zone adjustment keeps the offset found in the incoming JSON.
     */
    @Provides
    @Singleton
    fun provideJsonObjectMapper(): ObjectMapper = ObjectMapper()
        .findAndRegisterModules()
        .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
        .configure(SerializationFeature.WRITE_DURATIONS_AS_TIMESTAMPS, false)
        .configure(SerializationFeature.WRITE_DATE_KEYS_AS_TIMESTAMPS, false)
        .configure(SerializationFeature.WRITE_DATES_WITH_ZONE_ID, true)
        .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)

    @Provides
    @Singleton
    fun provideErrorInterceptor() = ErrorInterceptor(null)

    /**
     * Interceptors run in the order they are added. The header interceptor rewrites each request
     * first, so the error interceptor sees the request with its headers. Connect waits up to 10
     * seconds and reads up to 15.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        @ApplicationContext appContext: Context,
        errorInterceptor: ErrorInterceptor
    ): OkHttpClient = OkHttpClient()
        .newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor { chain ->    //set headers
            chain.proceed(chain.request().newBuilder()
                .addHeader("X-Lang", Locale.current.language)
                .addHeader("Accept", "application/json")
                .addHeader("X-App", appContext.packageName)
                .addHeader(
                    "X-Ver", appContext.getAppVersion()?.versionName ?: "1.0"
                )
                .build()
            )
        }
        .addInterceptor(errorInterceptor)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * The client's interceptors apply to every MineApi call, and Jackson converts bodies using the
     * configured mapper.
     */
    @Provides
    @Singleton
    fun provideMineApi(httpClient: OkHttpClient, objectMapper: ObjectMapper): MineApi = Retrofit.Builder()
        .client(httpClient)
        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
        .baseUrl(apiHost("https://api.mineapp.example/"))
        .build()
        .create(MineApi::class.java)

    /**
     * Unscoped, but each call asks the singleton database, so the DAOs all come from one database.
     */
    @Provides
    fun provideLocaleDao(appDatabase: AppDatabase): LocaleDao = appDatabase.localeDao()

    @Provides
    fun provideLocaleRepository(localeDao: LocaleDao): LocaleRepository = LocaleRepositoryImpl(localeDao)

    @Provides
    fun provideCategoryRepository(mineApi: MineApi): CategoryRepository = CategoryRepositoryImpl(mineApi)

    @Provides
    fun provideAddonRepository(db: AppDatabase, mineApi: MineApi):
            AddonRepository = AddonRepositoryImpl(db, mineApi)

    @Provides
    fun provideHelpRepository(mineApi: MineApi): HelpRepository = HelpRepositoryImpl(mineApi)

    @Provides
    fun provideFavoriteRepository(db: AppDatabase, mineApi: MineApi):
            FavoriteRepository = FavoriteRepositoryImpl(db, mineApi)

    /**
     * HomeUseCase is built anew for each injection from the repositories and API provided in this
     * module.
     */
    @Provides
    fun provideHomeUseCase(
        categoryRepository: CategoryRepository,
        addonRepository: AddonRepository,
        serverRepository: ServerRepository,
        mineApi: MineApi
    ) = HomeUseCase(categoryRepository, addonRepository, serverRepository, mineApi)

    @Provides
    fun provideMoreAppRepository(mineApi: MineApi): MoreAppRepository = MoreAppRepositoryImpl(mineApi)

    /**
     * ServerRepository receives only the favorites DAO, while the add-on and favorite repositories
     * get the whole database.
     */
    @Provides
    fun provideServerRepository(db: AppDatabase, mineApi: MineApi): ServerRepository = ServerRepositoryImpl(db.favoriteDao(), mineApi)

}

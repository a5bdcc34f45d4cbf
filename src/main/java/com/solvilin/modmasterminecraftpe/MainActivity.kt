/*
 * Hosts the whole app UI. It injects its fields, registers itself for error toasts, then shows a
 * splash until isInitAds turns true and after that a navigator starting at HomeScreen. One effect
 * starts the loading jobs with shared state holders. Inside the navigator, each change of the top
 * screen runs the page-change job and counts it, and a loaded server pushes its card screen.
 */
package com.solvilin.modmasterminecraftpe

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.db.AppDatabase
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.network.ErrorCallback
import com.solvilin.modmasterminecraftpe.network.ErrorInterceptor
import com.solvilin.modmasterminecraftpe.network.MineApi
import com.solvilin.modmasterminecraftpe.screens.home.HomeScreen
import com.solvilin.modmasterminecraftpe.screens.servers.card.CardServerScreen
import com.solvilin.modmasterminecraftpe.screens.start.SplashScreenContent
import com.solvilin.modmasterminecraftpe.screens.start.StartViewModel
import com.solvilin.modmasterminecraftpe.ui.theme.MinecraftAppTheme
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * Injected through the activity component as Hilt's generated base class would do it. Shows the
 * splash while the locale texts and info load, then the screens from HomeScreen on. A "server_id"
 * extra opens that server's card.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder, ErrorCallback {
    @Inject
    lateinit var db: AppDatabase

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var errorInterceptor: ErrorInterceptor

    @Inject
    lateinit var mineApi: MineApi

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        // Errors that the interceptor reports reach onErrorOccurred on this activity.
        errorInterceptor.errorCallback = this
        // Kept outside setContent. A missing or non-numeric extra gives null: "42" gives 42, and
        // "abc" gives null.
        val serverId = mutableStateOf(intent.getStringExtra("server_id")?.toIntOrNull())
        setContent {
            MinecraftAppTheme {
                val startViewModel: StartViewModel = viewModel()
                // remember keeps these holders across recompositions but not across a
                // configuration change.
                val progress = remember { mutableStateOf(0f) }
                val isInitAds = remember { mutableStateOf(false) }
                val isLoadingLocale = remember { mutableStateOf(false) }
                val info = remember { mutableStateOf(Info()) }
                val server = remember { mutableStateOf<Server?>(null) }
                val countPageChange = remember { mutableStateOf(0) }
                // The texts stay empty until the locale flow emits.
                val locale = startViewModel.locale.collectAsState(LocaleText(texts = emptyMap()))
                LaunchedEffect(Unit) {
                    // Started in this order, each given the effect's scope, which is cancelled
                    // when the effect leaves the composition.
                    LoadAllCoroutine(this@MainActivity, isLoadingLocale, info).run(this)
                    StartLoadingCoroutine(progress, isInitAds, isLoadingLocale, locale, info).run(this)
                    LoadServerCoroutine(this@MainActivity, serverId, server).run(this)
                }
                // The splash stays until isInitAds turns true.
                if (!isInitAds.value) {
                    SplashScreenContent(progress = progress.value)
                } else {
                    Navigator(HomeScreen()) { navigator ->
                        LaunchedEffect(navigator.lastItem) {
                            // Runs again each time the top screen changes, including the first
                            // HomeScreen. The count rises only after the job returns, so the first
                            // run sees 0 and the next sees 1.
                            PageChangeAdCoroutine(this@MainActivity, countPageChange).run()
                            countPageChange.value++
                        }
                        LaunchedEffect(server.value) {
                            // Keyed by the server, so the card is pushed once for each new value;
                            // null pushes nothing.
                            server.value?.let { navigator.push(CardServerScreen(it, null)) }
                        }
                        CurrentScreen()
                    }
                }
            }
        }
    }

    /**
     * These take the holder to change, so code that holds only the activity can update Compose
     * state created in setContent.
     */
    fun setIsLoadingLocale(isLoadingLocale: MutableState<Boolean>, value: Boolean) {
        isLoadingLocale.value = value
    }

    fun setInfo(info: MutableState<Info>, value: Info) {
        info.value = value
    }

    fun setServer(server: MutableState<Server?>, value: Server?) {
        server.value = value
    }

    fun getCountPageChange(countPageChange: MutableState<Int>) = countPageChange.value

    override fun onErrorOccurred(errorMessage: String, code: Int) {
        // Posted to the UI thread, so the toast shows there whichever thread reports the error;
        // code 404 with message "Not Found" shows "404 Not Found".
        runOnUiThread { Toast.makeText(this, "$code $errorMessage", Toast.LENGTH_SHORT).show() }
    }
}

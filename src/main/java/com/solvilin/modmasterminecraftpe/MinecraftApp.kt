package com.solvilin.modmasterminecraftpe

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Does what Hilt's generated base class would: builds the singleton component, which Hilt's runtime
 * finds through this application, and injects the application.
 */
class MinecraftApp : Application(), GeneratedComponentManagerHolder {
    /**
     * The lambda is only a supplier. The component is built on the first generatedComponent()
     * call, and onCreate makes that call first.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerMinecraftApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as MinecraftApp_GeneratedInjector).injectMinecraftApp(this)
        // Injection comes before super.onCreate and before AppMetrica is activated, so the
        // injected fields are set before either runs.
        super.onCreate()
        // The screens report their events through AppMetrica, which must be activated first; its
        // data sending is off.
        AppMetrica.activate(
            this,
            AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000")
                .withDataSendingEnabled(false)
                .build()
        )
    }
}

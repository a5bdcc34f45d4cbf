package com.solvilin.modmasterminecraftpe

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Does what Hilt's generated base class would: builds the singleton component, which Hilt's runtime
 * finds through this application, and injects the application.
 */
class MinecraftApp : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        DaggerMinecraftApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as MinecraftApp_GeneratedInjector).injectMinecraftApp(this)
        super.onCreate()
    }
}

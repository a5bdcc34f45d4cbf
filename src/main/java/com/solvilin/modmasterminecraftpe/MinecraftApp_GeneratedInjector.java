/*
 * Declares the hook through which the singleton component injects MinecraftApp.
 */
package com.solvilin.modmasterminecraftpe;

public interface MinecraftApp_GeneratedInjector {
  void injectMinecraftApp(MinecraftApp minecraftApp);
}

package com.solvilin.modmasterminecraftpe.screens.servers;

import dagger.internal.Factory;

public final class ServersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same stateless instance, initialised on first use through the holder
    // class.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards to the module method so the marker stays defined in one place.
   */
  public static boolean provide() {
    return ServersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ServersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

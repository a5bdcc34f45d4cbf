package com.solvilin.modmasterminecraftpe.screens.newaddons;

import dagger.internal.Factory;

public final class NewAddonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewAddonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The single shared instance is created lazily by the holder class's static initialisation,
    // because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the marker value stays defined in one place.
   */
  public static boolean provide() {
    return NewAddonsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NewAddonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewAddonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

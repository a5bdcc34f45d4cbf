package com.solvilin.modmasterminecraftpe.screens.help;

import dagger.internal.Factory;

/**
 * Has no state, so one shared instance serves every caller.
 */
public final class MoreAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MoreAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance, created lazily by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoreAppViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creation until create is first called, and class loading makes that
   * creation happen once.
   */
  private static final class InstanceHolder {
    private static final MoreAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

package com.solvilin.modmasterminecraftpe.screens.servers.card;

import dagger.internal.Factory;

public final class CardServerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CardServerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single stateless instance, which the holder class creates lazily on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards to the module method so the marker value has a single source.
   */
  public static boolean provide() {
    return CardServerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CardServerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardServerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

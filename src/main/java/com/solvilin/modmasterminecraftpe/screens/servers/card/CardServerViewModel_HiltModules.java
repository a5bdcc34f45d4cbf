/*
 * Hooks CardServerViewModel into Hilt's view model maps. BindsModule exposes the injected instance
 * as a ViewModel under a lazy class key, and KeyModule records true for that key in the key set,
 * which marks the class as available for injection.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CardServerViewModel_HiltModules {
  private CardServerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CardServerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CardServerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CardServerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

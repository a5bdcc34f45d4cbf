/*
 * Registers NewAddonsViewModel with Hilt's view model maps. BindsModule puts the injected instance
 * into a map of ViewModel keyed lazily by its class, and KeyModule adds the same key to a key set,
 * which marks the class as available.
 */
package com.solvilin.modmasterminecraftpe.screens.newaddons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewAddonsViewModel_HiltModules {
  private NewAddonsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewAddonsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewAddonsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewAddonsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

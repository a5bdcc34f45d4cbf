/*
 * Registers ServersViewModel for Hilt's view model lookup. BindsModule contributes the injected
 * instance to a ViewModel map keyed lazily by class, and KeyModule contributes true under the same
 * key to the key set that lists injectable view models.
 */
package com.solvilin.modmasterminecraftpe.screens.servers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServersViewModel_HiltModules {
  private ServersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ServersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

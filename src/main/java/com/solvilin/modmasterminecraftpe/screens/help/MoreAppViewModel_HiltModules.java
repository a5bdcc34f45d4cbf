/*
 * Registers MoreAppViewModel with Hilt's view model lookup. KeyModule adds the class key to the
 * key set with a constant true. BindsModule maps that same key to the MoreAppViewModel instance
 * typed as a ViewModel. Both nested modules have private constructors because they carry only
 * static or abstract members.
 */
package com.solvilin.modmasterminecraftpe.screens.help;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoreAppViewModel_HiltModules {
  private MoreAppViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoreAppViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoreAppViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MoreAppViewModel vm);
  }
}

/*
 * Builds NewAddonsViewModel objects for dependency injection. It stores one provider per
 * constructor argument, and on get() it resolves them and passes the results to newInstance, which
 * calls the constructor.
 */
package com.solvilin.modmasterminecraftpe.screens.newaddons;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewAddonsViewModel_Factory implements Factory<NewAddonsViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public NewAddonsViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<MineApi> mineApiProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public NewAddonsViewModel get() {
    // Each call asks both providers again and builds a new view model. The argument order must
    // match the constructor's.
    return newInstance(localeRepositoryProvider.get(), mineApiProvider.get());
  }

  public static NewAddonsViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider, Provider<MineApi> mineApiProvider) {
    return new NewAddonsViewModel_Factory(localeRepositoryProvider, mineApiProvider);
  }

  /**
   * Skips the providers, so the caller supplies dependencies that are already resolved.
   */
  public static NewAddonsViewModel newInstance(LocaleRepository localeRepository,
      MineApi mineApi) {
    return new NewAddonsViewModel(localeRepository, mineApi);
  }
}

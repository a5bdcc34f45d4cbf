/*
 * Builds HelpViewModel objects from three providers: a LocaleRepository, a HelpRepository and a
 * MineApi. The constructor only stores them. get() resolves each one and passes the values to
 * newInstance, which calls the view model's constructor. create is the static way to wrap the
 * providers in a factory.
 */
package com.solvilin.modmasterminecraftpe.screens.help;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<HelpRepository> repositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public HelpViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<HelpRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public HelpViewModel get() {
    // Nothing is cached: every call resolves all three providers again, in argument order, and
    // returns a new HelpViewModel.
    return newInstance(localeRepositoryProvider.get(), repositoryProvider.get(), mineApiProvider.get());
  }

  public static HelpViewModel_Factory create(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<HelpRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    return new HelpViewModel_Factory(localeRepositoryProvider, repositoryProvider, mineApiProvider);
  }

  public static HelpViewModel newInstance(LocaleRepository localeRepository,
      HelpRepository repository, MineApi mineApi) {
    return new HelpViewModel(localeRepository, repository, mineApi);
  }
}

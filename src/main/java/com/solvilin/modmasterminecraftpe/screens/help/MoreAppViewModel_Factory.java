/*
 * Builds MoreAppViewModel objects from two providers, one for a LocaleRepository and one for a
 * MoreAppRepository from the screens.other.moreapp package. get() resolves both and hands them to
 * newInstance, which runs the view model's constructor. create wraps a pair of providers in a new
 * factory.
 */
package com.solvilin.modmasterminecraftpe.screens.help;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreAppViewModel_Factory implements Factory<MoreAppViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<MoreAppRepository> moreAppRepositoryProvider;

  public MoreAppViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<MoreAppRepository> moreAppRepositoryProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.moreAppRepositoryProvider = moreAppRepositoryProvider;
  }

  @Override
  public MoreAppViewModel get() {
    // The locale repository is resolved before the more-app repository, and each call returns a
    // separate view model.
    return newInstance(localeRepositoryProvider.get(), moreAppRepositoryProvider.get());
  }

  public static MoreAppViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<MoreAppRepository> moreAppRepositoryProvider) {
    return new MoreAppViewModel_Factory(localeRepositoryProvider, moreAppRepositoryProvider);
  }

  public static MoreAppViewModel newInstance(LocaleRepository localeRepository,
      MoreAppRepository moreAppRepository) {
    return new MoreAppViewModel(localeRepository, moreAppRepository);
  }
}

/*
 * Builds HomeViewModel objects from a LocaleRepository provider and a HomeUseCase provider. get()
 * resolves both, locale first, and passes them to newInstance, which calls the view model's
 * constructor. create wraps the two providers in a new factory.
 */
package com.solvilin.modmasterminecraftpe.screens.home;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<HomeUseCase> useCaseProvider;

  public HomeViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<HomeUseCase> useCaseProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Resolving useCaseProvider here triggers construction of the use case and its own
    // dependencies whenever that provider builds fresh instances.
    return newInstance(localeRepositoryProvider.get(), useCaseProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<HomeUseCase> useCaseProvider) {
    return new HomeViewModel_Factory(localeRepositoryProvider, useCaseProvider);
  }

  public static HomeViewModel newInstance(LocaleRepository localeRepository, HomeUseCase useCase) {
    return new HomeViewModel(localeRepository, useCase);
  }
}

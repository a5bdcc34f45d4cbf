/*
 * Builds FavoriteViewModel objects from three providers: a LocaleRepository, a FavoriteRepository
 * and a MineApi. The constructor only stores the providers, and nothing is resolved until get()
 * runs. create wraps the providers in a new factory. newInstance is the direct constructor call
 * that get() delegates to, and callers that already hold the three dependencies can use it
 * themselves.
 */
package com.solvilin.modmasterminecraftpe.screens.favorite;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<FavoriteRepository> repositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public FavoriteViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<FavoriteRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // Each call asks all three providers again and builds a new view model; Java evaluates
    // arguments left to right, so the locale repository is resolved first.
    return newInstance(localeRepositoryProvider.get(), repositoryProvider.get(), mineApiProvider.get());
  }

  public static FavoriteViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<FavoriteRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    return new FavoriteViewModel_Factory(localeRepositoryProvider, repositoryProvider, mineApiProvider);
  }

  public static FavoriteViewModel newInstance(LocaleRepository localeRepository,
      FavoriteRepository repository, MineApi mineApi) {
    return new FavoriteViewModel(localeRepository, repository, mineApi);
  }
}

/*
 * Builds CardServerViewModel objects for dependency injection from four providers, one per
 * constructor argument: locale repository, server repository, API client and MoreAppRepository.
 * get() resolves them in that order and passes them to newInstance, which calls the constructor,
 * while create() only wraps the providers into a factory.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppRepository;
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardServerViewModel_Factory implements Factory<CardServerViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<ServerRepository> repositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  /**
   * Supplies the fourth constructor argument, the one dependency here that
   * ServersViewModel_Factory does not also take.
   */
  private final Provider<MoreAppRepository> moreAppRepositoryProvider;

  public CardServerViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<ServerRepository> repositoryProvider, Provider<MineApi> mineApiProvider,
      Provider<MoreAppRepository> moreAppRepositoryProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.mineApiProvider = mineApiProvider;
    this.moreAppRepositoryProvider = moreAppRepositoryProvider;
  }

  @Override
  public CardServerViewModel get() {
    // Nothing is cached: every call resolves all four providers again and constructs another view
    // model.
    return newInstance(localeRepositoryProvider.get(), repositoryProvider.get(), mineApiProvider.get(), moreAppRepositoryProvider.get());
  }

  public static CardServerViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<ServerRepository> repositoryProvider, Provider<MineApi> mineApiProvider,
      Provider<MoreAppRepository> moreAppRepositoryProvider) {
    return new CardServerViewModel_Factory(localeRepositoryProvider, repositoryProvider, mineApiProvider, moreAppRepositoryProvider);
  }

  /**
   * Constructs the view model straight from resolved values, for callers that hold dependencies
   * rather than providers.
   */
  public static CardServerViewModel newInstance(LocaleRepository localeRepository,
      ServerRepository repository, MineApi mineApi, MoreAppRepository moreAppRepository) {
    return new CardServerViewModel(localeRepository, repository, mineApi, moreAppRepository);
  }
}

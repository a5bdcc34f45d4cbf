/*
 * Builds ServersViewModel objects for dependency injection from three providers, one per
 * constructor argument: locale repository, server repository and API client. get() resolves them
 * in that order and hands them to newInstance, which calls the constructor, while create() wraps
 * the providers into a new factory.
 */
package com.solvilin.modmasterminecraftpe.screens.servers;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServersViewModel_Factory implements Factory<ServersViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  /**
   * Provides the ServerRepository, which is passed as the constructor's second argument.
   */
  private final Provider<ServerRepository> repositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public ServersViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<ServerRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public ServersViewModel get() {
    // Each call queries all three providers again and returns a new view model instead of a cached
    // one.
    return newInstance(localeRepositoryProvider.get(), repositoryProvider.get(), mineApiProvider.get());
  }

  public static ServersViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<ServerRepository> repositoryProvider, Provider<MineApi> mineApiProvider) {
    return new ServersViewModel_Factory(localeRepositoryProvider, repositoryProvider, mineApiProvider);
  }

  public static ServersViewModel newInstance(LocaleRepository localeRepository,
      ServerRepository repository, MineApi mineApi) {
    return new ServersViewModel(localeRepository, repository, mineApi);
  }
}

/*
 * Builds SearchViewModel objects for dependency injection from four providers, one per constructor
 * argument: locale repository, category repository, server repository and API client. get()
 * resolves all four in that order and passes them to newInstance, which calls the constructor,
 * while create() only wraps the providers into a factory.
 */
package com.solvilin.modmasterminecraftpe.screens.search;

import com.solvilin.modmasterminecraftpe.locale.LocaleRepository;
import com.solvilin.modmasterminecraftpe.network.MineApi;
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository;
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<LocaleRepository> localeRepositoryProvider;

  /**
   * Supplies the CategoryRepository, which becomes the constructor's second parameter, named
   * repository.
   */
  private final Provider<CategoryRepository> repositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public SearchViewModel_Factory(Provider<LocaleRepository> localeRepositoryProvider,
      Provider<CategoryRepository> repositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider, Provider<MineApi> mineApiProvider) {
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public SearchViewModel get() {
    // Every call resolves each provider again and builds a new view model. Each position has its
    // own type, so if the arguments drift out of line with the constructor's parameter order, the
    // code fails to compile.
    return newInstance(localeRepositoryProvider.get(), repositoryProvider.get(), serverRepositoryProvider.get(), mineApiProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<CategoryRepository> repositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider, Provider<MineApi> mineApiProvider) {
    return new SearchViewModel_Factory(localeRepositoryProvider, repositoryProvider, serverRepositoryProvider, mineApiProvider);
  }

  /**
   * Takes dependencies that are already resolved and does not use the providers at all.
   */
  public static SearchViewModel newInstance(LocaleRepository localeRepository,
      CategoryRepository repository, ServerRepository serverRepository, MineApi mineApi) {
    return new SearchViewModel(localeRepository, repository, serverRepository, mineApi);
  }
}

/*
 * Builds HomeUseCase objects from four providers: CategoryRepository, AddonRepository,
 * ServerRepository and MineApi. The constructor stores the providers unresolved. get() resolves
 * them in that order and passes the values to newInstance, which calls the use case's constructor.
 * The result is not a view model: HomeViewModel_Factory takes a Provider of HomeUseCase, and this
 * factory, being a Dagger Factory, can fill that slot.
 */
package com.solvilin.modmasterminecraftpe.screens.home;

import com.solvilin.modmasterminecraftpe.network.MineApi;
import com.solvilin.modmasterminecraftpe.reposiories.AddonRepository;
import com.solvilin.modmasterminecraftpe.reposiories.CategoryRepository;
import com.solvilin.modmasterminecraftpe.screens.servers.ServerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUseCase_Factory implements Factory<HomeUseCase> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  private final Provider<MineApi> mineApiProvider;

  public HomeUseCase_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider, Provider<MineApi> mineApiProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.mineApiProvider = mineApiProvider;
  }

  @Override
  public HomeUseCase get() {
    // A new HomeUseCase is built on every call, and each of the four providers is asked again;
    // whether the repositories themselves are shared depends on those providers.
    return newInstance(categoryRepositoryProvider.get(), addonRepositoryProvider.get(), serverRepositoryProvider.get(), mineApiProvider.get());
  }

  public static HomeUseCase_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider, Provider<MineApi> mineApiProvider) {
    return new HomeUseCase_Factory(categoryRepositoryProvider, addonRepositoryProvider, serverRepositoryProvider, mineApiProvider);
  }

  public static HomeUseCase newInstance(CategoryRepository categoryRepository,
      AddonRepository addonRepository, ServerRepository serverRepository, MineApi mineApi) {
    return new HomeUseCase(categoryRepository, addonRepository, serverRepository, mineApi);
  }
}

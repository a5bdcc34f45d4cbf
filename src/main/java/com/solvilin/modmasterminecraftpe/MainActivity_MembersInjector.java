/*
 * Fills MainActivity's dependency fields from four Dagger providers: the database, the OkHttp
 * client, the error interceptor and the API. The injector holds providers rather than values, so
 * nothing is resolved until injectMembers runs. That method calls get on each provider once and
 * hands the result to the matching static setter. The setters write straight into the activity's
 * fields, so those fields must stay visible to this package and are only set once injection has
 * run.
 */
package com.solvilin.modmasterminecraftpe;

import com.solvilin.modmasterminecraftpe.db.AppDatabase;
import com.solvilin.modmasterminecraftpe.network.ErrorInterceptor;
import com.solvilin.modmasterminecraftpe.network.MineApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Whether each provider returns a shared instance or a new one per get is decided by the binding
  // that supplies it, not here.
  private final Provider<AppDatabase> dbProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ErrorInterceptor> errorInterceptorProvider;

  private final Provider<MineApi> mineApiProvider;

  public MainActivity_MembersInjector(Provider<AppDatabase> dbProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ErrorInterceptor> errorInterceptorProvider,
      Provider<MineApi> mineApiProvider) {
    this.dbProvider = dbProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.mineApiProvider = mineApiProvider;
  }

  // Static factory equal to the constructor, returning the injector typed as MembersInjector.
  public static MembersInjector<MainActivity> create(Provider<AppDatabase> dbProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ErrorInterceptor> errorInterceptorProvider,
      Provider<MineApi> mineApiProvider) {
    return new MainActivity_MembersInjector(dbProvider, okHttpClientProvider, errorInterceptorProvider, mineApiProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in the order db, client, interceptor, API; if a get call throws, the fields
    // assigned before it stay set.
    injectDb(instance, dbProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectErrorInterceptor(instance, errorInterceptorProvider.get());
    injectMineApi(instance, mineApiProvider.get());
  }

  // Each setter is a single field assignment and can set one dependency on its own, without
  // building the whole injector.
  public static void injectDb(MainActivity instance, AppDatabase db) {
    instance.db = db;
  }

  public static void injectOkHttpClient(MainActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectErrorInterceptor(MainActivity instance,
      ErrorInterceptor errorInterceptor) {
    instance.errorInterceptor = errorInterceptor;
  }

  public static void injectMineApi(MainActivity instance, MineApi mineApi) {
    instance.mineApi = mineApi;
  }
}

/*
 * Builds an HttpRep by calling HttpModule.provideDataRepository with the RequestQueue and Gson
 * taken from their providers.
 */
package com.mobile.newssport.di;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.mobile.newssport.models.HttpRep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideDataRepositoryFactory
    implements Factory<HttpRep> {
  private final HttpModule module;

  private final Provider<RequestQueue> requestQueueProvider;

  private final Provider<Gson> gsonProvider;

  public HttpModule_ProvideDataRepositoryFactory(
      HttpModule module,
      Provider<RequestQueue> requestQueueProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.requestQueueProvider = requestQueueProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Providers are read on each get rather than at construction, so DaggerAppComponent can pass
   * them in before anything exists; a null result from the module fails with the message below.
   */
  @Override
  public HttpRep get() {
    return Preconditions.checkNotNull(
        module.provideDataRepository(requestQueueProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpRep> create(
      HttpModule module,
      Provider<RequestQueue> requestQueueProvider,
      Provider<Gson> gsonProvider) {
    return new HttpModule_ProvideDataRepositoryFactory(
        module, requestQueueProvider, gsonProvider);
  }
}

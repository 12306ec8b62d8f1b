/*
 * Supplies the Gson that HttpModule provides to the dependency graph, through a Factory holding
 * one module instance given to create() or the constructor.
 */
package com.mobile.newssport.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module's provideGson on every get(); the caller adds caching.
 */
public final class HttpModule_ProvideGsonFactory implements Factory<Gson> {
  private final HttpModule module;

  public HttpModule_ProvideGsonFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null from provideGson fails here with a NullPointerException and this message rather than
    // reaching a consumer.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(HttpModule module) {
    return new HttpModule_ProvideGsonFactory(module);
  }
}

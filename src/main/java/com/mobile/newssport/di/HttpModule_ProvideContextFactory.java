/*
 * Supplies the Context that HttpModule provides to the dependency graph, through a Factory that
 * holds one module instance from create() or the constructor.
 */
package com.mobile.newssport.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module's provideContext on every get(); the caller adds caching.
 */
public final class HttpModule_ProvideContextFactory implements Factory<Context> {
  private final HttpModule module;

  public HttpModule_ProvideContextFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from provideContext fails here with a NullPointerException carrying this message, so
    // no consumer ever receives a null Context.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(HttpModule module) {
    return new HttpModule_ProvideContextFactory(module);
  }
}

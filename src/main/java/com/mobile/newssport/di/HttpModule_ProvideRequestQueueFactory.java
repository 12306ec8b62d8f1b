/*
 * Produces a Volley RequestQueue by passing the Context from contextProvider to
 * HttpModule.provideRequestQueue.
 */
package com.mobile.newssport.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideRequestQueueFactory
    implements Factory<RequestQueue> {
  private final HttpModule module;

  private final Provider<Context> contextProvider;

  public HttpModule_ProvideRequestQueueFactory(
      HttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestQueue get() {
    // Each call asks the module again; reuse comes only from the DoubleCheck wrapper in
    // DaggerAppComponent. A null queue is rejected with the message below.
    return Preconditions.checkNotNull(
        module.provideRequestQueue(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestQueue> create(
      HttpModule module, Provider<Context> contextProvider) {
    return new HttpModule_ProvideRequestQueueFactory(module, contextProvider);
  }
}

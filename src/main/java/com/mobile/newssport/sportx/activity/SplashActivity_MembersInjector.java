/*
 * Gives SplashActivity its view model factory: the injector only keeps the provider it is built
 * with, and the field stays unset until injectMembers runs, so that call has to come before the
 * activity uses it.
 */
package com.mobile.newssport.sportx.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModelFactory field from the provider on every injectMembers call.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SplashActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Direct assignment works only because viewModelFactory is not private; the provider is asked
    // anew on each call, so whether instances are shared depends on its scoping.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}

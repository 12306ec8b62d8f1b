/*
 * Gives SportFragment its view model factory: the injector keeps only the provider passed in, and
 * the field is set when injectMembers runs, which must precede the fragment's first use of it.
 */
package com.mobile.newssport.sportx.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModelFactory field from the provider on every injectMembers call.
 */
public final class SportFragment_MembersInjector implements MembersInjector<SportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SportFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SportFragment instance) {
    // The assignment relies on viewModelFactory not being private; since the provider is asked on
    // every call, a shared instance comes only from a scoped provider.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}

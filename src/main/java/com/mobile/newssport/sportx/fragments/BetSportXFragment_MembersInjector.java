/*
 * Gives BetSportXFragment its view model factory: create() and the constructor only keep the
 * provider, and nothing is fetched until injectMembers runs, so the fragment must be injected
 * before it reads the field.
 */
package com.mobile.newssport.sportx.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModelFactory field from the provider on every injectMembers call.
 */
public final class BetSportXFragment_MembersInjector implements MembersInjector<BetSportXFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BetSportXFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BetSportXFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BetSportXFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BetSportXFragment instance) {
    // Writes the field directly, which needs viewModelFactory to be visible in this package; every
    // call queries the provider, so reuse depends on the provider's scoping.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}

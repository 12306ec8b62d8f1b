/*
 * Gives DetailSportxActivity its view model factory: create() or the constructor only keep the
 * provider, and nothing is fetched until injectMembers runs, which has to happen before the
 * activity reads viewModelFactory.
 */
package com.mobile.newssport.sportx.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModelFactory field from the provider on every injectMembers call.
 */
public final class DetailSportxActivity_MembersInjector implements MembersInjector<DetailSportxActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DetailSportxActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DetailSportxActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DetailSportxActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DetailSportxActivity instance) {
    // Assigns the field directly, which compiles only because viewModelFactory is visible in this
    // package; each call asks the provider again, so sharing a factory depends on its scoping.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}

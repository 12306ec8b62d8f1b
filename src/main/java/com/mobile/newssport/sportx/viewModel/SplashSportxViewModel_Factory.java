/*
 * Builds SplashSportxViewModel for the dependency graph in a fixed order, the constructor with an
 * HttpRep first and field injection through membersInjector second. Nothing is cached, so keeping
 * a single view model per screen is the caller's job.
 */
package com.mobile.newssport.sportx.viewModel;

import com.mobile.newssport.models.HttpRep;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SplashSportxViewModel over the repository from httpRepProvider.
 */
public final class SplashSportxViewModel_Factory implements Factory<SplashSportxViewModel> {
  private final MembersInjector<SplashSportxViewModel> membersInjector;

  private final Provider<HttpRep> httpRepProvider;

  public SplashSportxViewModel_Factory(
      MembersInjector<SplashSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    this.membersInjector = membersInjector;
    this.httpRepProvider = httpRepProvider;
  }

  @Override
  public SplashSportxViewModel get() {
    // httpRepProvider is asked on every call, so view models share an HttpRep only if that
    // provider is scoped.
    SplashSportxViewModel instance = new SplashSportxViewModel(httpRepProvider.get());
    // Comes after the constructor because injection needs a built object; inside the constructor
    // injected fields are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashSportxViewModel> create(
      MembersInjector<SplashSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    return new SplashSportxViewModel_Factory(membersInjector, httpRepProvider);
  }
}

/*
 * Builds DetailSportxViewModel for the dependency graph in a fixed order: first the constructor
 * with an HttpRep, then field injection through membersInjector. Nothing is cached here, so
 * keeping one view model per screen is up to the caller.
 */
package com.mobile.newssport.sportx.viewModel;

import com.mobile.newssport.models.HttpRep;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new DetailSportxViewModel over the repository from httpRepProvider.
 */
public final class DetailSportxViewModel_Factory implements Factory<DetailSportxViewModel> {
  private final MembersInjector<DetailSportxViewModel> membersInjector;

  private final Provider<HttpRep> httpRepProvider;

  public DetailSportxViewModel_Factory(
      MembersInjector<DetailSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    this.membersInjector = membersInjector;
    this.httpRepProvider = httpRepProvider;
  }

  @Override
  public DetailSportxViewModel get() {
    // httpRepProvider is queried on each call, so two view models share one HttpRep only if that
    // provider is scoped.
    DetailSportxViewModel instance = new DetailSportxViewModel(httpRepProvider.get());
    // Runs after construction because field injection needs the object to exist; injected fields
    // are not yet set inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DetailSportxViewModel> create(
      MembersInjector<DetailSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    return new DetailSportxViewModel_Factory(membersInjector, httpRepProvider);
  }
}

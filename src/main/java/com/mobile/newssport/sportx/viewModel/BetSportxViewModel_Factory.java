/*
 * Builds BetSportxViewModel for the dependency graph in two ordered steps: construction with an
 * HttpRep, then field injection through membersInjector. Neither step caches, so callers that want
 * one view model per screen must keep it themselves.
 */
package com.mobile.newssport.sportx.viewModel;

import com.mobile.newssport.models.HttpRep;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new BetSportxViewModel over the repository from httpRepProvider.
 */
public final class BetSportxViewModel_Factory implements Factory<BetSportxViewModel> {
  private final MembersInjector<BetSportxViewModel> membersInjector;

  private final Provider<HttpRep> httpRepProvider;

  public BetSportxViewModel_Factory(
      MembersInjector<BetSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    this.membersInjector = membersInjector;
    this.httpRepProvider = httpRepProvider;
  }

  @Override
  public BetSportxViewModel get() {
    // httpRepProvider is asked on every call, so view models share an HttpRep only if that
    // provider is scoped.
    BetSportxViewModel instance = new BetSportxViewModel(httpRepProvider.get());
    // Comes after the constructor because fields can only be set on an existing object; any
    // injected field is still unset while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BetSportxViewModel> create(
      MembersInjector<BetSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    return new BetSportxViewModel_Factory(membersInjector, httpRepProvider);
  }
}

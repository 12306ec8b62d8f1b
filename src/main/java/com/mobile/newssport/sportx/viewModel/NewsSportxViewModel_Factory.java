/*
 * Builds NewsSportxViewModel for the dependency graph in two steps, constructor with an HttpRep
 * and then field injection through membersInjector. No instance is kept, so holding one view model
 * per screen is left to the caller.
 */
package com.mobile.newssport.sportx.viewModel;

import com.mobile.newssport.models.HttpRep;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new NewsSportxViewModel over the repository from httpRepProvider.
 */
public final class NewsSportxViewModel_Factory implements Factory<NewsSportxViewModel> {
  private final MembersInjector<NewsSportxViewModel> membersInjector;

  private final Provider<HttpRep> httpRepProvider;

  public NewsSportxViewModel_Factory(
      MembersInjector<NewsSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    this.membersInjector = membersInjector;
    this.httpRepProvider = httpRepProvider;
  }

  @Override
  public NewsSportxViewModel get() {
    // Each call asks httpRepProvider again, so an HttpRep is shared between view models only when
    // that provider is scoped.
    NewsSportxViewModel instance = new NewsSportxViewModel(httpRepProvider.get());
    // Must follow construction because fields are set on the finished object; while the
    // constructor runs, any injected field is still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NewsSportxViewModel> create(
      MembersInjector<NewsSportxViewModel> membersInjector, Provider<HttpRep> httpRepProvider) {
    return new NewsSportxViewModel_Factory(membersInjector, httpRepProvider);
  }
}

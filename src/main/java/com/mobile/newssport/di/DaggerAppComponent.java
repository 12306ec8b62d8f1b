/*
 * Wires the app's object graph from a single HttpModule passed through Builder. Providers built
 * once in initialize form a chain: Context, then a Volley RequestQueue and Gson, then one HttpRep
 * repository that all four view models share. The view model providers are collected into a map
 * keyed by view model class, which backs a ViewModelCreated used as the ViewModelProvider.Factory
 * injected into two activities and two fragments. Context, RequestQueue, Gson and HttpRep are
 * wrapped in DoubleCheck, so each is created once per component; the view model providers are not
 * wrapped, so each get builds a new instance.
 */
package com.mobile.newssport.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.mobile.newssport.models.HttpRep;
import com.mobile.newssport.sportx.activity.DetailSportxActivity;
import com.mobile.newssport.sportx.activity.DetailSportxActivity_MembersInjector;
import com.mobile.newssport.sportx.activity.MainCommonActivity;
import com.mobile.newssport.sportx.activity.SplashActivity;
import com.mobile.newssport.sportx.activity.SplashActivity_MembersInjector;
import com.mobile.newssport.sportx.fragments.BetSportXFragment;
import com.mobile.newssport.sportx.fragments.BetSportXFragment_MembersInjector;
import com.mobile.newssport.sportx.fragments.SportFragment;
import com.mobile.newssport.sportx.fragments.SportFragment_MembersInjector;
import com.mobile.newssport.sportx.viewModel.BetSportxViewModel;
import com.mobile.newssport.sportx.viewModel.BetSportxViewModel_Factory;
import com.mobile.newssport.sportx.viewModel.DetailSportxViewModel;
import com.mobile.newssport.sportx.viewModel.DetailSportxViewModel_Factory;
import com.mobile.newssport.sportx.viewModel.NewsSportxViewModel;
import com.mobile.newssport.sportx.viewModel.NewsSportxViewModel_Factory;
import com.mobile.newssport.sportx.viewModel.SplashSportxViewModel;
import com.mobile.newssport.sportx.viewModel.SplashSportxViewModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so HttpModule's context method runs at most once per component and
   * later gets return the same Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<RequestQueue> provideRequestQueueProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<HttpRep> provideDataRepositoryProvider;

  private Provider<NewsSportxViewModel> newsSportxViewModelProvider;

  /**
   * Same object as newsSportxViewModelProvider, widened to Provider<ViewModel> by a raw cast so it
   * can go into the map; the other three $app_release view model fields follow the same pattern.
   */
  private Provider<ViewModel> feedViewModel$app_releaseProvider;

  private Provider<SplashSportxViewModel> splashSportxViewModelProvider;

  private Provider<ViewModel> splashViewModel$app_releaseProvider;

  private Provider<DetailSportxViewModel> detailSportxViewModelProvider;

  private Provider<ViewModel> detailViewModel$app_releaseProvider;

  private Provider<BetSportxViewModel> betSportxViewModelProvider;

  private Provider<ViewModel> betViewModel$app_releaseProvider;

  /**
   * Maps each of the four view model classes to its provider and is handed to ViewModelCreated
   * through ViewModelCreated_Factory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelCreated> viewModelCreatedProvider;

  private Provider<ViewModelProvider.Factory> bindViewModelFactory$app_releaseProvider;

  private MembersInjector<DetailSportxActivity> detailSportxActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<SportFragment> sportFragmentMembersInjector;

  private MembersInjector<BetSportXFragment> betSportXFragmentMembersInjector;

  /**
   * Reached only through Builder.build, which has already checked that httpModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later line passes it on, such as
   * provideContextProvider before the request queue factory and the four view model providers
   * before the map, or a null provider would be captured. The raw casts let Provider<SubType>
   * stand in for Provider<ViewModel>.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(HttpModule_ProvideContextFactory.create(builder.httpModule));
    this.provideRequestQueueProvider =
        DoubleCheck.provider(
            HttpModule_ProvideRequestQueueFactory.create(
                builder.httpModule, provideContextProvider));
    this.provideGsonProvider =
        DoubleCheck.provider(HttpModule_ProvideGsonFactory.create(builder.httpModule));
    // Built from the memoized queue and Gson providers and itself memoized, so every view model
    // built by this component receives the same HttpRep.
    this.provideDataRepositoryProvider =
        DoubleCheck.provider(
            HttpModule_ProvideDataRepositoryFactory.create(
                builder.httpModule, provideRequestQueueProvider, provideGsonProvider));
    // Not wrapped in DoubleCheck: every get builds a new NewsSportxViewModel, and the noOp
    // injector means no field injection is done on it.
    this.newsSportxViewModelProvider =
        NewsSportxViewModel_Factory.create(
            MembersInjectors.<NewsSportxViewModel>noOp(), provideDataRepositoryProvider);
    this.feedViewModel$app_releaseProvider =
        (Provider) newsSportxViewModelProvider;
    this.splashSportxViewModelProvider =
        SplashSportxViewModel_Factory.create(
            MembersInjectors.<SplashSportxViewModel>noOp(), provideDataRepositoryProvider);
    this.splashViewModel$app_releaseProvider =
        (Provider) splashSportxViewModelProvider;
    this.detailSportxViewModelProvider =
        DetailSportxViewModel_Factory.create(
            MembersInjectors.<DetailSportxViewModel>noOp(), provideDataRepositoryProvider);
    this.detailViewModel$app_releaseProvider =
        (Provider) detailSportxViewModelProvider;
    this.betSportxViewModelProvider =
        BetSportxViewModel_Factory.create(
            MembersInjectors.<BetSportxViewModel>noOp(), provideDataRepositoryProvider);
    this.betViewModel$app_releaseProvider =
        (Provider) betSportxViewModelProvider;
    // Capacity 4 matches the four put calls; keys are the concrete classes, so a lookup by any
    // other class finds no entry.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory
            .<Class<? extends ViewModel>, ViewModel>builder(4)
            .put(NewsSportxViewModel.class, (Provider) feedViewModel$app_releaseProvider)
            .put(SplashSportxViewModel.class, (Provider) splashViewModel$app_releaseProvider)
            .put(DetailSportxViewModel.class, (Provider) detailViewModel$app_releaseProvider)
            .put(BetSportxViewModel.class, (Provider) betViewModel$app_releaseProvider)
            .build();
    // Also unscoped, so each get on bindViewModelFactory$app_releaseProvider yields a new
    // ViewModelCreated over the map.
    this.viewModelCreatedProvider =
        ViewModelCreated_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
    this.bindViewModelFactory$app_releaseProvider =
        (Provider) viewModelCreatedProvider;
    // All four members injectors share this factory provider, so every injected screen gets a
    // factory backed by the same map.
    this.detailSportxActivityMembersInjector =
        DetailSportxActivity_MembersInjector.create(bindViewModelFactory$app_releaseProvider);
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(bindViewModelFactory$app_releaseProvider);
    this.sportFragmentMembersInjector =
        SportFragment_MembersInjector.create(bindViewModelFactory$app_releaseProvider);
    this.betSportXFragmentMembersInjector =
        BetSportXFragment_MembersInjector.create(bindViewModelFactory$app_releaseProvider);
  }

  @Override
  public void inject(MainCommonActivity mainCommonActivity) {
    // MainCommonActivity has nothing to inject here; the call does nothing and only satisfies the
    // AppComponent method.
    MembersInjectors.<MainCommonActivity>noOp().injectMembers(mainCommonActivity);
  }

  @Override
  public void inject(DetailSportxActivity activity) {
    detailSportxActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SportFragment fragment) {
    sportFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BetSportXFragment fragment) {
    betSportXFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    /**
     * Required; build throws if it was never set.
     */
    private HttpModule httpModule;

    private Builder() {}

    /**
     * Fails with an IllegalStateException naming HttpModule's canonical class name when
     * httpModule(...) was not called.
     */
    public AppComponent build() {
      if (httpModule == null) {
        throw new IllegalStateException(
            HttpModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder httpModule(HttpModule httpModule) {
      // Rejects null when it is set, so build's null check only trips when the setter was never
      // called.
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}

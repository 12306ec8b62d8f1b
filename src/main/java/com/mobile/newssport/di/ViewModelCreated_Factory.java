/*
 * Creates a ViewModelCreated from the map of view model classes to their providers, reading the
 * map only when get is called.
 */
package com.mobile.newssport.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelCreated_Factory
    implements Factory<ViewModelCreated> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelsProvider;

  public ViewModelCreated_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
          viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelCreated get() {
    // DaggerAppComponent does not wrap this factory in DoubleCheck, so every call builds a new
    // ViewModelCreated around the map.
    return new ViewModelCreated(viewModelsProvider.get());
  }

  public static Factory<ViewModelCreated> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
          viewModelsProvider) {
    return new ViewModelCreated_Factory(viewModelsProvider);
  }
}

/*
 * Injects a VehicleFragment with the view model factory and search result preferences.
 * injectMembers resolves the two stored providers and hands each value to the injector of the
 * class that declares the matching field, because this class defines no fields of its own to set.
 */
package com.meltelin.android.camera.vehicle.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleFragment_MembersInjector implements MembersInjector<VehicleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  public VehicleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
  }

  public static MembersInjector<VehicleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    return new VehicleFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider);
  }

  @Override
  public void injectMembers(VehicleFragment instance) {
    // The view model factory is written first via the VKFragment injector, then the preferences
    // via the BaseSearchResultFragment injector. Both providers are read on every call.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance,
        searchResultPreferencesProvider.get());
  }
}

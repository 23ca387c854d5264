/*
 * Injects a SearchVehicleFragment with two values, the view model factory and the search result
 * preferences. The constructor saves one provider for each. injectMembers resolves both providers
 * and delegates the field writes to the injectors of the classes that declare those fields, since
 * this type adds no injectable fields of its own.
 */
package com.meltelin.android.camera.vehicle.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchVehicleFragment_MembersInjector implements MembersInjector<SearchVehicleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  public SearchVehicleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
  }

  public static MembersInjector<SearchVehicleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    return new SearchVehicleFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider);
  }

  @Override
  public void injectMembers(SearchVehicleFragment instance) {
    // The view model factory goes through the VKFragment injector and the preferences through the
    // BaseSearchResultFragment injector. Each provider is resolved once per call.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance,
        searchResultPreferencesProvider.get());
  }
}

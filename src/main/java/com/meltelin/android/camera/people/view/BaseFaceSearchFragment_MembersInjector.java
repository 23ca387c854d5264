/*
 * Injects a BaseFaceSearchFragment by filling two fields, the view model factory and the search
 * result preferences, through the static setters of the VKFragment and BaseSearchResultFragment
 * injectors. It keeps one provider per field, gets a fresh value from each on every injectMembers
 * call, and declares no setters of its own.
 */
package com.meltelin.android.camera.people.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFaceSearchFragment_MembersInjector implements MembersInjector<BaseFaceSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  public BaseFaceSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
  }

  public static MembersInjector<BaseFaceSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    return new BaseFaceSearchFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFaceSearchFragment instance) {
    // The two setters write separate fields, so their order does not change the outcome, but the
    // providers' get calls run in this order.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
  }
}

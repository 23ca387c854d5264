/*
 * Sets the two fields a FaceSearchFragment receives, the view model factory and the search result
 * preferences, by reusing the static setters of the VKFragment and BaseSearchResultFragment
 * injectors rather than declaring its own.
 */
package com.meltelin.android.camera.people.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, so one instance can inject any number of fragments; each injectMembers
 * call asks both providers again.
 */
public final class FaceSearchFragment_MembersInjector implements MembersInjector<FaceSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  public FaceSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
  }

  public static MembersInjector<FaceSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    return new FaceSearchFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider);
  }

  @Override
  public void injectMembers(FaceSearchFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // If this provider throws, the view model factory is already set and this field is left
    // untouched, since nothing is rolled back.
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
  }
}

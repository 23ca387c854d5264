/*
 * Fills three fields of a SearchPeopleHistoryFragment without any setter of its own: the view
 * model factory and search result preferences through the VKFragment and BaseSearchResultFragment
 * injectors, and the feature flags manager through the PeopleHistoryFragment injector's setter.
 * That last call compiles only because SearchPeopleHistoryFragment is assignable to
 * PeopleHistoryFragment, so the field it writes is declared there or above.
 */
package com.meltelin.android.camera.people.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers, not values, so the same injector can be reused and each fragment may receive
 * new objects, depending on how the providers are scoped.
 */
public final class SearchPeopleHistoryFragment_MembersInjector implements MembersInjector<SearchPeopleHistoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  public SearchPeopleHistoryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
  }

  public static MembersInjector<SearchPeopleHistoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    return new SearchPeopleHistoryFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider, featureFlagsManagerProvider);
  }

  @Override
  public void injectMembers(SearchPeopleHistoryFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
    // Called last; if this provider throws, the first two fields are already set.
    PeopleHistoryFragment_MembersInjector.injectFeatureFlagsManager(instance, featureFlagsManagerProvider.get());
  }
}

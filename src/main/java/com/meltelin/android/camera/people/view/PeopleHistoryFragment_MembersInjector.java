/*
 * Injects a PeopleHistoryFragment with three values: the view model factory and search result
 * preferences go through the shared VKFragment and BaseSearchResultFragment setters, and the
 * feature flags manager through this class's static setter. The SearchPeopleHistoryFragment
 * injector calls that setter too with its own instance type, so it must stay public and static and
 * keep accepting that type.
 */
package com.meltelin.android.camera.people.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeopleHistoryFragment_MembersInjector implements MembersInjector<PeopleHistoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  public PeopleHistoryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
  }

  public static MembersInjector<PeopleHistoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    return new PeopleHistoryFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider, featureFlagsManagerProvider);
  }

  /**
   * Each get runs on every call, so injecting the same fragment twice replaces all three fields
   * with whatever the providers return then.
   */
  @Override
  public void injectMembers(PeopleHistoryFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
    injectFeatureFlagsManager(instance, featureFlagsManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package and non-final.
   */
  public static void injectFeatureFlagsManager(PeopleHistoryFragment instance,
      FeatureFlagsManager featureFlagsManager) {
    instance.featureFlagsManager = featureFlagsManager;
  }
}

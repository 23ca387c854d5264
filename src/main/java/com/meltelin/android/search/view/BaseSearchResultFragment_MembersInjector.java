/*
 * Assigns dependencies into an existing BaseSearchResultFragment instead of constructing it. The
 * constructor and create store one provider per dependency. injectMembers asks each provider for a
 * value and writes it into the fragment. The view model factory goes through
 * VKFragment_MembersInjector's static setter, because that field is declared for the parent
 * fragment type. The search result preferences go through the setter declared here.
 */
package com.meltelin.android.search.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseSearchResultFragment_MembersInjector implements MembersInjector<BaseSearchResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  public BaseSearchResultFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
  }

  public static MembersInjector<BaseSearchResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider) {
    return new BaseSearchResultFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseSearchResultFragment instance) {
    // The parent-type field is set first, then this type's own field; if the first provider
    // throws, the preferences field stays unset.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
  }

  public static void injectSearchResultPreferences(BaseSearchResultFragment instance,
      SearchResultPreferences searchResultPreferences) {
    // Writes the field directly with no null check, so the field cannot be private to the
    // fragment.
    instance.searchResultPreferences = searchResultPreferences;
  }
}

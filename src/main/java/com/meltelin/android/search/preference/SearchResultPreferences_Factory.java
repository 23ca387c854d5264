/*
 * Builds SearchResultPreferences objects for the Dagger graph from a SharedPreferences provider
 * and a Context provider. create stores both providers once. Each later call to get pulls one
 * value from each provider and hands them to newInstance, which runs the constructor, so every get
 * returns a new object.
 */
package com.meltelin.android.search.preference;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SearchResultPreferences_Factory implements Factory<SearchResultPreferences> {
  private final Provider<SharedPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public SearchResultPreferences_Factory(Provider<SharedPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchResultPreferences get() {
    // Arguments are fetched in constructor order, preferences first, then context.
    return newInstance(userPreferencesProvider.get(), contextProvider.get());
  }

  public static SearchResultPreferences_Factory create(
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new SearchResultPreferences_Factory(userPreferencesProvider, contextProvider);
  }

  public static SearchResultPreferences newInstance(SharedPreferences userPreferences,
      Context context) {
    return new SearchResultPreferences(userPreferences, context);
  }
}

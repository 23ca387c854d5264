/*
 * Builds a SitesPreferences around the SharedPreferences supplied by its Provider. Each get() call
 * resolves the SharedPreferences again and returns a new SitesPreferences. newInstance is the
 * direct constructor path for a caller that already holds the SharedPreferences.
 */
package com.meltelin.android.sites.filter;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitesPreferences_Factory implements Factory<SitesPreferences> {
  private final Provider<SharedPreferences> userPreferencesProvider;

  public SitesPreferences_Factory(Provider<SharedPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SitesPreferences get() {
    return newInstance(userPreferencesProvider.get());
  }

  public static SitesPreferences_Factory create(
      Provider<SharedPreferences> userPreferencesProvider) {
    return new SitesPreferences_Factory(userPreferencesProvider);
  }

  public static SitesPreferences newInstance(SharedPreferences userPreferences) {
    return new SitesPreferences(userPreferences);
  }
}

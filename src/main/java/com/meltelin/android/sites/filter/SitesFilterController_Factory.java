/*
 * Creates a SitesFilterController from a SitesPreferences taken from its Provider. get() fetches
 * the preferences again and builds a new controller on every call. newInstance lets a caller build
 * one directly from a SitesPreferences it already holds.
 */
package com.meltelin.android.sites.filter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitesFilterController_Factory implements Factory<SitesFilterController> {
  private final Provider<SitesPreferences> sitesPreferencesProvider;

  public SitesFilterController_Factory(Provider<SitesPreferences> sitesPreferencesProvider) {
    this.sitesPreferencesProvider = sitesPreferencesProvider;
  }

  @Override
  public SitesFilterController get() {
    return newInstance(sitesPreferencesProvider.get());
  }

  public static SitesFilterController_Factory create(
      Provider<SitesPreferences> sitesPreferencesProvider) {
    return new SitesFilterController_Factory(sitesPreferencesProvider);
  }

  public static SitesFilterController newInstance(SitesPreferences sitesPreferences) {
    return new SitesFilterController(sitesPreferences);
  }
}

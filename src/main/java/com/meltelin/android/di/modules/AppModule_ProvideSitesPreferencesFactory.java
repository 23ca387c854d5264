/*
 * Produces SitesPreferences from a single SharedPreferences dependency, unlike the preference
 * factories here that also take a Context. get resolves the provider and hands the value to the
 * static provide method, which calls the module and rejects a null result. Each get repeats both
 * steps, since nothing is stored.
 */
package com.meltelin.android.di.modules;

import android.content.SharedPreferences;

import com.meltelin.android.sites.filter.SitesPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSitesPreferencesFactory implements Factory<SitesPreferences> {
  private final AppModule module;

  /**
   * The only dependency; it is fetched once per get.
   */
  private final Provider<SharedPreferences> userPreferencesProvider;

  public AppModule_ProvideSitesPreferencesFactory(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SitesPreferences get() {
    // A new provider lookup and module call happen every time, so any reuse must come from outside
    // this class.
    return provideSitesPreferences(module, userPreferencesProvider.get());
  }

  public static AppModule_ProvideSitesPreferencesFactory create(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider) {
    return new AppModule_ProvideSitesPreferencesFactory(module, userPreferencesProvider);
  }

  public static SitesPreferences provideSitesPreferences(AppModule instance,
      SharedPreferences userPreferences) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSitesPreferences(userPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

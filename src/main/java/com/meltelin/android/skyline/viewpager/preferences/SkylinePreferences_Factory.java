/*
 * Builds SkylinePreferences from two dependencies. get() reads a SharedPreferences and a Context
 * from their providers and passes both to newInstance, which calls the constructor with them in
 * that order. The static create and newInstance mirror this for callers that already hold
 * providers or plain values.
 */
package com.meltelin.android.skyline.viewpager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SkylinePreferences_Factory implements Factory<SkylinePreferences> {
  // This provider supplies the SharedPreferences passed as the first constructor argument.
  private final Provider<SharedPreferences> userPreferencesProvider;

  // This provider supplies the Context passed as the second constructor argument.
  private final Provider<Context> contextProvider;

  public SkylinePreferences_Factory(Provider<SharedPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SkylinePreferences get() {
    // Both providers are queried on every call, SharedPreferences first and then Context. Each
    // call returns a new SkylinePreferences.
    return newInstance(userPreferencesProvider.get(), contextProvider.get());
  }

  public static SkylinePreferences_Factory create(
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new SkylinePreferences_Factory(userPreferencesProvider, contextProvider);
  }

  public static SkylinePreferences newInstance(SharedPreferences userPreferences, Context context) {
    return new SkylinePreferences(userPreferences, context);
  }
}

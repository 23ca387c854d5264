/*
 * Constructs LockScreenUserPreferences from a SharedPreferences provider and a Context provider.
 * create keeps both. Each get pulls one value from each provider and forwards them to newInstance,
 * which runs the constructor, so every get returns a new object.
 */
package com.meltelin.android.security;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LockScreenUserPreferences_Factory implements Factory<LockScreenUserPreferences> {
  private final Provider<SharedPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public LockScreenUserPreferences_Factory(Provider<SharedPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LockScreenUserPreferences get() {
    // Preferences are fetched before context, matching the constructor's parameter order.
    return newInstance(userPreferencesProvider.get(), contextProvider.get());
  }

  public static LockScreenUserPreferences_Factory create(
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new LockScreenUserPreferences_Factory(userPreferencesProvider, contextProvider);
  }

  public static LockScreenUserPreferences newInstance(SharedPreferences userPreferences,
      Context context) {
    return new LockScreenUserPreferences(userPreferences, context);
  }
}

/*
 * Builds SensorPreferences objects from a SharedPreferences provider and a Context provider. get()
 * draws one value from each provider and passes them to newInstance, which calls the constructor.
 * No instance is kept, so each get() builds a new SensorPreferences.
 */
package com.meltelin.android.sensor.perferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorPreferences_Factory implements Factory<SensorPreferences> {
  private final Provider<SharedPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public SensorPreferences_Factory(Provider<SharedPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorPreferences get() {
    return newInstance(userPreferencesProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it returns a new factory each time.
   */
  public static SensorPreferences_Factory create(
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new SensorPreferences_Factory(userPreferencesProvider, contextProvider);
  }

  /**
   * Takes ready values, so a SensorPreferences can be built without providers; the arguments
   * follow the constructor's order, the SharedPreferences first and then the Context.
   */
  public static SensorPreferences newInstance(SharedPreferences userPreferences, Context context) {
    return new SensorPreferences(userPreferences, context);
  }
}

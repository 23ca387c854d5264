/*
 * Creates SensorPreferences by passing a SharedPreferences and a Context, both pulled from
 * providers, to AppModule.provideSensorPreferences. get fetches its inputs and then calls the
 * static provide method, which also works on its own when the caller already holds those values. A
 * null module result is turned into an exception, and nothing is cached between calls.
 */
package com.meltelin.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltelin.android.sensor.perferences.SensorPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSensorPreferencesFactory implements Factory<SensorPreferences> {
  private final AppModule module;

  /**
   * Called on each get; this class does not keep the SharedPreferences it returns.
   */
  private final Provider<SharedPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSensorPreferencesFactory(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorPreferences get() {
    // The preferences provider runs before the context provider because Java evaluates arguments
    // from left to right.
    return provideSensorPreferences(module, userPreferencesProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideSensorPreferencesFactory create(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideSensorPreferencesFactory(module, userPreferencesProvider, contextProvider);
  }

  public static SensorPreferences provideSensorPreferences(AppModule instance,
      SharedPreferences userPreferences, Context context) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideSensorPreferences(userPreferences, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

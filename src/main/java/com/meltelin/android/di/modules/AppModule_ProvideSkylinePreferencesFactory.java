/*
 * Builds SkylinePreferences through AppModule from a SharedPreferences and a Context, each taken
 * from its own Provider. get resolves both inputs and passes them to the static provide method,
 * which is also usable directly when the caller already holds both values. The module's result is
 * checked for null, and nothing is cached between calls.
 */
package com.meltelin.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSkylinePreferencesFactory implements Factory<SkylinePreferences> {
  private final AppModule module;

  private final Provider<SharedPreferences> userPreferencesProvider;

  /**
   * Provides the Context argument, resolved again on every get.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSkylinePreferencesFactory(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SkylinePreferences get() {
    // The preferences provider is called before the context provider because Java evaluates
    // arguments from left to right.
    return provideSkylinePreferences(module, userPreferencesProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideSkylinePreferencesFactory create(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideSkylinePreferencesFactory(module, userPreferencesProvider, contextProvider);
  }

  public static SkylinePreferences provideSkylinePreferences(AppModule instance,
      SharedPreferences userPreferences, Context context) {
    // Rejects a null from the module method by throwing a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideSkylinePreferences(userPreferences, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

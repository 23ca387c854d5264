/*
 * Builds SearchResultPreferences through AppModule from a SharedPreferences and a Context, each
 * taken from its own Provider. get resolves both dependencies first and then passes them to the
 * static provide method, which calls the module and rejects a null result. No value is cached, so
 * every get call repeats both provider lookups and the module call.
 */
package com.meltelin.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltelin.android.search.preference.SearchResultPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSearchResultPreferencesFactory implements Factory<SearchResultPreferences> {
  private final AppModule module;

  /**
   * Supplies the SharedPreferences argument; it is read again on every get.
   */
  private final Provider<SharedPreferences> userPreferencesProvider;

  /**
   * Supplies the Context argument, also fetched fresh on each get.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSearchResultPreferencesFactory(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchResultPreferences get() {
    // Java evaluates arguments from left to right, so the preferences provider is called before
    // the context provider.
    return provideSearchResultPreferences(module, userPreferencesProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideSearchResultPreferencesFactory create(AppModule module,
      Provider<SharedPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideSearchResultPreferencesFactory(module, userPreferencesProvider, contextProvider);
  }

  public static SearchResultPreferences provideSearchResultPreferences(AppModule instance,
      SharedPreferences userPreferences, Context context) {
    // Rejects a null from the module method by throwing a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideSearchResultPreferences(userPreferences, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

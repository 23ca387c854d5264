/*
 * Supplies SystemServiceProvider values by calling AppModule.provideSystemServiceProvider with a
 * Context taken from a Provider. get resolves the Context and hands it to the static provide
 * method, which can also be called directly with a Context the caller already holds. Every get
 * repeats the lookup and the module call.
 */
package com.meltelin.android.di.modules;

import android.content.Context;

import com.meltelin.android.util.SystemServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSystemServiceProviderFactory implements Factory<SystemServiceProvider> {
  private final AppModule module;

  /**
   * The only dependency; it is queried once for each value produced.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSystemServiceProviderFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemServiceProvider get() {
    return provideSystemServiceProvider(module, contextProvider.get());
  }

  public static AppModule_ProvideSystemServiceProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSystemServiceProviderFactory(module, contextProvider);
  }

  public static SystemServiceProvider provideSystemServiceProvider(AppModule instance,
      Context context) {
    // If the module returns null, this throws a NullPointerException with the message instead of
    // handing null out.
    return Preconditions.checkNotNull(instance.provideSystemServiceProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

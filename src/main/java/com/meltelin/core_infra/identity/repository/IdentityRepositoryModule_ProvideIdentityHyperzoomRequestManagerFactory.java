/*
 * Dagger factory that supplies an IdentityHyperzoomRequestManager. Each `get()` asks the provider
 * for a Context and passes it to the module's provide method, so every call builds through the
 * module again unless something outside wraps the factory. A null from the module is turned into a
 * NullPointerException with a fixed message.
 */
package com.meltelin.core_infra.identity.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory implements Factory<IdentityHyperzoomRequestManager> {
  private final IdentityRepositoryModule module;

  private final Provider<Context> contextProvider;

  public IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentityHyperzoomRequestManager get() {
    // The Context is fetched from its provider on every call, not captured once at construction.
    return provideIdentityHyperzoomRequestManager(module, contextProvider.get());
  }

  public static IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory create(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    return new IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory(module, contextProvider);
  }

  public static IdentityHyperzoomRequestManager provideIdentityHyperzoomRequestManager(
      IdentityRepositoryModule instance, Context context) {
    // checkNotNull throws NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideIdentityHyperzoomRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

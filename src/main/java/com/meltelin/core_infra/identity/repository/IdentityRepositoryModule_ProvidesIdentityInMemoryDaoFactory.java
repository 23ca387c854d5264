/*
 * Dagger factory that supplies an IdentityInMemoryDao. Each `get()` fetches a Context from the
 * provider and hands it to the module's `providesIdentityInMemoryDao`. Any reuse of one database
 * or DAO across calls is the module's or an outer scope's concern, and a null result fails with
 * NullPointerException.
 */
package com.meltelin.core_infra.identity.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory implements Factory<IdentityInMemoryDao> {
  private final IdentityRepositoryModule module;

  private final Provider<Context> contextProvider;

  public IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentityInMemoryDao get() {
    // The Context is obtained per call, and the module method runs again each time.
    return providesIdentityInMemoryDao(module, contextProvider.get());
  }

  public static IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory create(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    return new IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory(module, contextProvider);
  }

  public static IdentityInMemoryDao providesIdentityInMemoryDao(IdentityRepositoryModule instance,
      Context context) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesIdentityInMemoryDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that supplies an IdentityDao by passing a Context, fetched from its provider on
 * every `get()`, to the module's `providesIdentityDao`. A null DAO from the module is rejected
 * with a NullPointerException before it can be injected.
 */
package com.meltelin.core_infra.identity.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityRepositoryModule_ProvidesIdentityDaoFactory implements Factory<IdentityDao> {
  private final IdentityRepositoryModule module;

  private final Provider<Context> contextProvider;

  public IdentityRepositoryModule_ProvidesIdentityDaoFactory(IdentityRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentityDao get() {
    // Looks up the Context on each call and builds the DAO through the module again.
    return providesIdentityDao(module, contextProvider.get());
  }

  public static IdentityRepositoryModule_ProvidesIdentityDaoFactory create(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    return new IdentityRepositoryModule_ProvidesIdentityDaoFactory(module, contextProvider);
  }

  public static IdentityDao providesIdentityDao(IdentityRepositoryModule instance,
      Context context) {
    // checkNotNull converts a null DAO into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesIdentityDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that supplies an IdentityListRequestManager. It fetches a Context from its
 * provider on each `get()` and forwards it to the module's provide method. Any result is returned
 * unchanged, except that a null from the module fails immediately with NullPointerException
 * instead of reaching injection sites.
 */
package com.meltelin.core_infra.identity.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory implements Factory<IdentityListRequestManager> {
  private final IdentityRepositoryModule module;

  private final Provider<Context> contextProvider;

  public IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentityListRequestManager get() {
    // A fresh Context lookup and module call happen on each get.
    return provideIdentityListRequestManager(module, contextProvider.get());
  }

  public static IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory create(
      IdentityRepositoryModule module, Provider<Context> contextProvider) {
    return new IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory(module, contextProvider);
  }

  public static IdentityListRequestManager provideIdentityListRequestManager(
      IdentityRepositoryModule instance, Context context) {
    // A null from the module causes a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideIdentityListRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

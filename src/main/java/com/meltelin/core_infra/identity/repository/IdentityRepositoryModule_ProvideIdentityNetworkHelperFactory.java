/*
 * Dagger factory that supplies an IdentityNetworkHelper by calling the module's no-argument
 * provide method on each `get()`. It has no provider dependencies, and a null result is rejected
 * with a NullPointerException.
 */
package com.meltelin.core_infra.identity.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory implements Factory<IdentityNetworkHelper> {
  private final IdentityRepositoryModule module;

  public IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory(
      IdentityRepositoryModule module) {
    this.module = module;
  }

  @Override
  public IdentityNetworkHelper get() {
    // Delegates to the static method, so direct callers and injected callers share the same null
    // check.
    return provideIdentityNetworkHelper(module);
  }

  public static IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory create(
      IdentityRepositoryModule module) {
    return new IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory(module);
  }

  public static IdentityNetworkHelper provideIdentityNetworkHelper(
      IdentityRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideIdentityNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that assembles an IdentityRepository through the module. On each `get()` it pulls
 * a network helper, a persistent DAO and an in-memory DAO from their providers, in that order, and
 * passes all three to the module's provide method. How long each dependency lives depends on its
 * provider, not on this class. A null repository from the module becomes a NullPointerException.
 */
package com.meltelin.core_infra.identity.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityRepositoryModule_ProvideIdentityRepositoryFactory implements Factory<IdentityRepository> {
  private final IdentityRepositoryModule module;

  /**
   * Supplies the network helper handed to the module on each get.
   */
  private final Provider<IdentityNetworkHelper> identityNetworkHelperProvider;

  /**
   * Supplies the persistent DAO.
   */
  private final Provider<IdentityDao> identityDaoProvider;

  /**
   * Supplies the in-memory DAO.
   */
  private final Provider<IdentityInMemoryDao> identityInMemoryDaoProvider;

  public IdentityRepositoryModule_ProvideIdentityRepositoryFactory(IdentityRepositoryModule module,
      Provider<IdentityNetworkHelper> identityNetworkHelperProvider,
      Provider<IdentityDao> identityDaoProvider,
      Provider<IdentityInMemoryDao> identityInMemoryDaoProvider) {
    this.module = module;
    this.identityNetworkHelperProvider = identityNetworkHelperProvider;
    this.identityDaoProvider = identityDaoProvider;
    this.identityInMemoryDaoProvider = identityInMemoryDaoProvider;
  }

  @Override
  public IdentityRepository get() {
    // Each dependency is resolved anew per call, network helper first, then the persistent DAO,
    // then the in-memory DAO.
    return provideIdentityRepository(module, identityNetworkHelperProvider.get(), identityDaoProvider.get(), identityInMemoryDaoProvider.get());
  }

  public static IdentityRepositoryModule_ProvideIdentityRepositoryFactory create(
      IdentityRepositoryModule module,
      Provider<IdentityNetworkHelper> identityNetworkHelperProvider,
      Provider<IdentityDao> identityDaoProvider,
      Provider<IdentityInMemoryDao> identityInMemoryDaoProvider) {
    return new IdentityRepositoryModule_ProvideIdentityRepositoryFactory(module, identityNetworkHelperProvider, identityDaoProvider, identityInMemoryDaoProvider);
  }

  public static IdentityRepository provideIdentityRepository(IdentityRepositoryModule instance,
      IdentityNetworkHelper identityNetworkHelper, IdentityDao identityDao,
      IdentityInMemoryDao identityInMemoryDao) {
    // Null from the module triggers a NullPointerException with this message, so callers never
    // receive a null repository.
    return Preconditions.checkNotNull(instance.provideIdentityRepository(identityNetworkHelper, identityDao, identityInMemoryDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}

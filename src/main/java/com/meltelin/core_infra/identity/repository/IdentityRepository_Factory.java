/*
 * Dagger factory that builds an IdentityRepository directly through its constructor rather than
 * through a module method. Each `get()` resolves the API, the persistent DAO and the in-memory DAO
 * from their providers, in that order, and passes them to `newInstance`. It performs no null
 * check, so whatever the providers yield reaches the constructor as is.
 */
package com.meltelin.core_infra.identity.repository;

import com.meltelin.core_infra.identity.api.IdentityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityRepository_Factory implements Factory<IdentityRepository> {
  private final Provider<IdentityApi> identityApiProvider;

  private final Provider<IdentityDao> identityDaoProvider;

  private final Provider<IdentityInMemoryDao> identityInMemoryDaoProvider;

  public IdentityRepository_Factory(Provider<IdentityApi> identityApiProvider,
      Provider<IdentityDao> identityDaoProvider,
      Provider<IdentityInMemoryDao> identityInMemoryDaoProvider) {
    this.identityApiProvider = identityApiProvider;
    this.identityDaoProvider = identityDaoProvider;
    this.identityInMemoryDaoProvider = identityInMemoryDaoProvider;
  }

  @Override
  public IdentityRepository get() {
    // Every call resolves all three providers and constructs a new repository.
    return newInstance(identityApiProvider.get(), identityDaoProvider.get(), identityInMemoryDaoProvider.get());
  }

  public static IdentityRepository_Factory create(Provider<IdentityApi> identityApiProvider,
      Provider<IdentityDao> identityDaoProvider,
      Provider<IdentityInMemoryDao> identityInMemoryDaoProvider) {
    return new IdentityRepository_Factory(identityApiProvider, identityDaoProvider, identityInMemoryDaoProvider);
  }

  public static IdentityRepository newInstance(IdentityApi identityApi, IdentityDao identityDao,
      IdentityInMemoryDao identityInMemoryDao) {
    // Arguments go to the constructor in the order API, persistent DAO, in-memory DAO.
    return new IdentityRepository(identityApi, identityDao, identityInMemoryDao);
  }
}

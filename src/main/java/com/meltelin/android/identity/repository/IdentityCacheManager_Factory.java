/*
 * Supplies IdentityCacheManager objects through Dagger's Factory interface. get() obtains an
 * IdentityRepository from the stored Provider and hands it to newInstance, which calls the cache
 * manager's constructor.
 */
package com.meltelin.android.identity.repository;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityCacheManager_Factory implements Factory<IdentityCacheManager> {
  private final Provider<IdentityRepository> identityRepositoryProvider;

  public IdentityCacheManager_Factory(Provider<IdentityRepository> identityRepositoryProvider) {
    this.identityRepositoryProvider = identityRepositoryProvider;
  }

  @Override
  public IdentityCacheManager get() {
    // The repository is fetched on every call, so one cache manager per call unless the binding of
    // this factory itself is scoped elsewhere.
    return newInstance(identityRepositoryProvider.get());
  }

  public static IdentityCacheManager_Factory create(
      Provider<IdentityRepository> identityRepositoryProvider) {
    return new IdentityCacheManager_Factory(identityRepositoryProvider);
  }

  public static IdentityCacheManager newInstance(IdentityRepository identityRepository) {
    return new IdentityCacheManager(identityRepository);
  }
}

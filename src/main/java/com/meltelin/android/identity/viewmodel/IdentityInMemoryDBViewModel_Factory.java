/*
 * Supplies IdentityInMemoryDBViewModel instances through Dagger's Factory interface. Two providers
 * are held, one for IdentityRepository and one for IdentityListRequestManager; get() resolves the
 * repository first, then the request manager, and passes both to newInstance, which calls the view
 * model's constructor in that order.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.core_infra.identity.repository.IdentityListRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityInMemoryDBViewModel_Factory implements Factory<IdentityInMemoryDBViewModel> {
  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<IdentityListRequestManager> requestManagerProvider;

  public IdentityInMemoryDBViewModel_Factory(
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityListRequestManager> requestManagerProvider) {
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public IdentityInMemoryDBViewModel get() {
    // Both providers are queried on every call, so whether separate view models share a repository
    // or request manager depends on the providers' bindings, not on this class.
    return newInstance(identityRepositoryProvider.get(), requestManagerProvider.get());
  }

  public static IdentityInMemoryDBViewModel_Factory create(
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityListRequestManager> requestManagerProvider) {
    return new IdentityInMemoryDBViewModel_Factory(identityRepositoryProvider, requestManagerProvider);
  }

  /**
   * Static path that builds the view model from ready dependencies without any Provider.
   */
  public static IdentityInMemoryDBViewModel newInstance(IdentityRepository identityRepository,
      IdentityListRequestManager requestManager) {
    return new IdentityInMemoryDBViewModel(identityRepository, requestManager);
  }
}

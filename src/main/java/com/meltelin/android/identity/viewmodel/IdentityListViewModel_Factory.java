/*
 * Builds IdentityListViewModel instances for Dagger's Factory interface from three dependencies:
 * an IdentityRepository, an IdentityListRequestManager and an IdentityListUseCase, each behind its
 * own Provider. get() resolves them in that order and passes them to newInstance, which calls the
 * view model's constructor with the same order. The IdentityListUseCase provider is typically
 * backed by IdentityListUseCase_Factory in the domain package.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.android.identity.domain.IdentityListUseCase;
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityListViewModel_Factory implements Factory<IdentityListViewModel> {
  private final Provider<IdentityRepository> repositoryProvider;

  private final Provider<IdentityListRequestManager> requestManagerProvider;

  private final Provider<IdentityListUseCase> identityListUseCaseProvider;

  public IdentityListViewModel_Factory(Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityListRequestManager> requestManagerProvider,
      Provider<IdentityListUseCase> identityListUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.identityListUseCaseProvider = identityListUseCaseProvider;
  }

  @Override
  public IdentityListViewModel get() {
    // Arguments are evaluated left to right, so repository, request manager and use case are
    // resolved in that sequence; a failure in any provider stops creation before the constructor
    // runs.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get(), identityListUseCaseProvider.get());
  }

  public static IdentityListViewModel_Factory create(
      Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityListRequestManager> requestManagerProvider,
      Provider<IdentityListUseCase> identityListUseCaseProvider) {
    return new IdentityListViewModel_Factory(repositoryProvider, requestManagerProvider, identityListUseCaseProvider);
  }

  /**
   * Parameter order mirrors the IdentityListViewModel constructor: repository, request manager,
   * use case.
   */
  public static IdentityListViewModel newInstance(IdentityRepository repository,
      IdentityListRequestManager requestManager, IdentityListUseCase identityListUseCase) {
    return new IdentityListViewModel(repository, requestManager, identityListUseCase);
  }
}

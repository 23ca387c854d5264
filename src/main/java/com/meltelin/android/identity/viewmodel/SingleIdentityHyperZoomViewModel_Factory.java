/*
 * Supplies SingleIdentityHyperZoomViewModel instances through Dagger's Factory interface. It keeps
 * a Provider for IdentityRepository and one for IdentityHyperzoomRequestManager; get() resolves
 * the repository and then the request manager and passes both to newInstance, which calls the view
 * model's constructor.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleIdentityHyperZoomViewModel_Factory implements Factory<SingleIdentityHyperZoomViewModel> {
  private final Provider<IdentityRepository> repositoryProvider;

  private final Provider<IdentityHyperzoomRequestManager> requestManagerProvider;

  public SingleIdentityHyperZoomViewModel_Factory(
      Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityHyperzoomRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public SingleIdentityHyperZoomViewModel get() {
    // Each call queries both providers anew, so whether several view models share one request
    // manager depends on how that provider is bound.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static SingleIdentityHyperZoomViewModel_Factory create(
      Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityHyperzoomRequestManager> requestManagerProvider) {
    return new SingleIdentityHyperZoomViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  /**
   * Builds the view model straight from given dependencies, bypassing providers.
   */
  public static SingleIdentityHyperZoomViewModel newInstance(IdentityRepository repository,
      IdentityHyperzoomRequestManager requestManager) {
    return new SingleIdentityHyperZoomViewModel(repository, requestManager);
  }
}

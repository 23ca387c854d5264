/*
 * Supplies MultiIdentityHyperZoomViewModel instances through Dagger's Factory interface. It holds
 * a Provider for IdentityRepository and one for IdentityHyperzoomRequestManager; get() resolves
 * the repository, then the request manager, and passes both to newInstance, which calls the view
 * model's constructor.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiIdentityHyperZoomViewModel_Factory implements Factory<MultiIdentityHyperZoomViewModel> {
  private final Provider<IdentityRepository> repositoryProvider;

  private final Provider<IdentityHyperzoomRequestManager> requestManagerProvider;

  public MultiIdentityHyperZoomViewModel_Factory(Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityHyperzoomRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public MultiIdentityHyperZoomViewModel get() {
    // Both dependencies are fetched from their providers on each call, so sharing between view
    // models is set by the providers' bindings.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static MultiIdentityHyperZoomViewModel_Factory create(
      Provider<IdentityRepository> repositoryProvider,
      Provider<IdentityHyperzoomRequestManager> requestManagerProvider) {
    return new MultiIdentityHyperZoomViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  /**
   * Lets a caller build the view model from existing dependencies without going through providers.
   */
  public static MultiIdentityHyperZoomViewModel newInstance(IdentityRepository repository,
      IdentityHyperzoomRequestManager requestManager) {
    return new MultiIdentityHyperZoomViewModel(repository, requestManager);
  }
}

/*
 * Creates PeopleHistoryViewModel objects for Dagger. The constructor stores a provider for the
 * people repository and one for the people request manager. get() asks each provider for a value
 * and passes both to newInstance, which calls the view model constructor.
 */
package com.meltelin.android.camera.people.viewmodel;

import com.meltelin.core_infra.people.repository.PeopleRepository;
import com.meltelin.core_infra.people.repository.PeopleRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeopleHistoryViewModel_Factory implements Factory<PeopleHistoryViewModel> {
  private final Provider<PeopleRepository> repositoryProvider;

  private final Provider<PeopleRequestManager> requestManagerProvider;

  public PeopleHistoryViewModel_Factory(Provider<PeopleRepository> repositoryProvider,
      Provider<PeopleRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public PeopleHistoryViewModel get() {
    // Each call queries both providers again, so repeated calls yield separate view models whose
    // dependencies follow the providers' own scoping.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static PeopleHistoryViewModel_Factory create(
      Provider<PeopleRepository> repositoryProvider,
      Provider<PeopleRequestManager> requestManagerProvider) {
    return new PeopleHistoryViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  /**
   * Used by get() and callable directly with ready-made dependencies.
   */
  public static PeopleHistoryViewModel newInstance(PeopleRepository repository,
      PeopleRequestManager requestManager) {
    return new PeopleHistoryViewModel(repository, requestManager);
  }
}

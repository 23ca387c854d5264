/*
 * Builds MotionViewModel instances from a MotionRepository and a MotionRequestManager. get reads
 * both providers on every call and passes the results to newInstance, so each call constructs a
 * new view model. Callers that already hold both objects can use the static newInstance to build
 * one without providers.
 */
package com.meltelin.android.motionsearch.viewmodel;

import com.meltelin.core_infra.motion.repository.MotionRepository;
import com.meltelin.core_infra.motion.repository.MotionRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionViewModel_Factory implements Factory<MotionViewModel> {
  private final Provider<MotionRepository> repositoryProvider;

  private final Provider<MotionRequestManager> requestManagerProvider;

  public MotionViewModel_Factory(Provider<MotionRepository> repositoryProvider,
      Provider<MotionRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public MotionViewModel get() {
    // The repository is requested before the request manager, matching the constructor's argument
    // order.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static MotionViewModel_Factory create(
      Provider<MotionRepository> repositoryProvider,
      Provider<MotionRequestManager> requestManagerProvider) {
    return new MotionViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  public static MotionViewModel newInstance(MotionRepository repository,
      MotionRequestManager requestManager) {
    return new MotionViewModel(repository, requestManager);
  }
}

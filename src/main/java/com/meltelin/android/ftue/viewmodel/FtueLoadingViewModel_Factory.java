/*
 * Builds FtueLoadingViewModel instances for Dagger from an AppDataUseCase pulled from the provider
 * on every get call. create and newInstance are static entry points for wiring code that already
 * has a provider or a use case.
 */
package com.meltelin.android.ftue.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtueLoadingViewModel_Factory implements Factory<FtueLoadingViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public FtueLoadingViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public FtueLoadingViewModel get() {
    // No caching happens here: two get calls produce two view models, though they may share one
    // use case if its provider is scoped.
    return newInstance(appDataUseCaseProvider.get());
  }

  public static FtueLoadingViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new FtueLoadingViewModel_Factory(appDataUseCaseProvider);
  }

  public static FtueLoadingViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new FtueLoadingViewModel(appDataUseCase);
  }
}

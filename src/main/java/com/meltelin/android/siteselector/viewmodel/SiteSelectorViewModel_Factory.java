/*
 * Creates SiteSelectorViewModel instances from an AppDataUseCase obtained from its Provider,
 * building a new view model on each get() call. Its input matches that of
 * AppInitRefresherViewModel_Factory, so both view models receive the same use case whenever the
 * provider returns a shared one.
 */
package com.meltelin.android.siteselector.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiteSelectorViewModel_Factory implements Factory<SiteSelectorViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public SiteSelectorViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public SiteSelectorViewModel get() {
    return newInstance(appDataUseCaseProvider.get());
  }

  public static SiteSelectorViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new SiteSelectorViewModel_Factory(appDataUseCaseProvider);
  }

  public static SiteSelectorViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new SiteSelectorViewModel(appDataUseCase);
  }
}

/*
 * Supplies AppInitRefresherViewModel instances built on an AppDataUseCase from its Provider. get()
 * resolves the use case and constructs a new view model on every call, which leaves any reuse to
 * whoever holds the returned instance. newInstance builds one from a use case the caller already
 * has.
 */
package com.meltelin.android.sites.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitRefresherViewModel_Factory implements Factory<AppInitRefresherViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public AppInitRefresherViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public AppInitRefresherViewModel get() {
    return newInstance(appDataUseCaseProvider.get());
  }

  public static AppInitRefresherViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new AppInitRefresherViewModel_Factory(appDataUseCaseProvider);
  }

  public static AppInitRefresherViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new AppInitRefresherViewModel(appDataUseCase);
  }
}

/*
 * Makes AppInitViewModel instances for Dagger, drawing an AppDataUseCase from the provider each
 * time get runs. The static create wraps a provider in a new factory, and newInstance builds the
 * view model from a use case already in hand.
 */
package com.meltelin.android.ftue.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitViewModel_Factory implements Factory<AppInitViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public AppInitViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public AppInitViewModel get() {
    // Each get returns a new view model, so keeping one per screen is left to the
    // ViewModelProvider that calls this factory.
    return newInstance(appDataUseCaseProvider.get());
  }

  public static AppInitViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new AppInitViewModel_Factory(appDataUseCaseProvider);
  }

  public static AppInitViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new AppInitViewModel(appDataUseCase);
  }
}

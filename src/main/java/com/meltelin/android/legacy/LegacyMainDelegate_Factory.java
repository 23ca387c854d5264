/*
 * Produces LegacyMainDelegate objects for Dagger. On every get call, the stored AppDataUseCase
 * provider is asked for a value, which goes to the constructor through newInstance.
 */
package com.meltelin.android.legacy;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyMainDelegate_Factory implements Factory<LegacyMainDelegate> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public LegacyMainDelegate_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public LegacyMainDelegate get() {
    // Nothing is cached here, so each call returns a distinct delegate.
    return newInstance(appDataUseCaseProvider.get());
  }

  public static LegacyMainDelegate_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new LegacyMainDelegate_Factory(appDataUseCaseProvider);
  }

  public static LegacyMainDelegate newInstance(AppDataUseCase appDataUseCase) {
    return new LegacyMainDelegate(appDataUseCase);
  }
}

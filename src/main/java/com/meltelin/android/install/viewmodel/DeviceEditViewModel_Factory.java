/*
 * Supplies DeviceEditViewModel objects to Dagger. Inside get, it reads an AppDataUseCase from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.meltelin.android.install.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceEditViewModel_Factory implements Factory<DeviceEditViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public DeviceEditViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public DeviceEditViewModel get() {
    // The provider is queried here, not when the factory is built, so the dependency is resolved
    // late. Every call also yields a separate view model.
    return newInstance(appDataUseCaseProvider.get());
  }

  public static DeviceEditViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new DeviceEditViewModel_Factory(appDataUseCaseProvider);
  }

  public static DeviceEditViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new DeviceEditViewModel(appDataUseCase);
  }
}

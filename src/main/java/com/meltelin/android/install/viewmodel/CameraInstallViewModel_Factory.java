/*
 * Builds CameraInstallViewModel instances for Dagger. The factory keeps a provider of
 * AppDataUseCase, and each get call pulls a dependency from that provider and passes it to the
 * constructor through newInstance.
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
public final class CameraInstallViewModel_Factory implements Factory<CameraInstallViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public CameraInstallViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public CameraInstallViewModel get() {
    // A new view model is created on every call. Whether the AppDataUseCase is shared across calls
    // depends only on how its provider is scoped.
    return newInstance(appDataUseCaseProvider.get());
  }

  public static CameraInstallViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new CameraInstallViewModel_Factory(appDataUseCaseProvider);
  }

  public static CameraInstallViewModel newInstance(AppDataUseCase appDataUseCase) {
    return new CameraInstallViewModel(appDataUseCase);
  }
}

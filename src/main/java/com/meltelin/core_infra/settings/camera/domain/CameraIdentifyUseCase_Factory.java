/*
 * Supplies CameraIdentifyUseCase instances through Dagger's Factory interface: get() takes a
 * CameraSettingsRepository from the held provider and hands it to newInstance, which calls the use
 * case's constructor.
 */
package com.meltelin.core_infra.settings.camera.domain;

import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraIdentifyUseCase_Factory implements Factory<CameraIdentifyUseCase> {
  private final Provider<CameraSettingsRepository> repositoryProvider;

  public CameraIdentifyUseCase_Factory(Provider<CameraSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CameraIdentifyUseCase get() {
    // The provider is queried on every call, so whether use cases share one repository depends
    // only on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static CameraIdentifyUseCase_Factory create(
      Provider<CameraSettingsRepository> repositoryProvider) {
    return new CameraIdentifyUseCase_Factory(repositoryProvider);
  }

  public static CameraIdentifyUseCase newInstance(CameraSettingsRepository repository) {
    return new CameraIdentifyUseCase(repository);
  }
}

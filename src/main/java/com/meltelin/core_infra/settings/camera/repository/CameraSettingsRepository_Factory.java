/*
 * Supplies CameraSettingsRepository instances through Dagger's Factory interface: get() takes a
 * CameraSettingsApi from the held provider and passes it to newInstance, which calls the
 * repository constructor.
 */
package com.meltelin.core_infra.settings.camera.repository;

import com.meltelin.core_infra.settings.camera.api.CameraSettingsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingsRepository_Factory implements Factory<CameraSettingsRepository> {
  private final Provider<CameraSettingsApi> cameraApiProvider;

  public CameraSettingsRepository_Factory(Provider<CameraSettingsApi> cameraApiProvider) {
    this.cameraApiProvider = cameraApiProvider;
  }

  @Override
  public CameraSettingsRepository get() {
    // Nothing is cached here, so each call asks the provider for an API object and builds a new
    // repository around it.
    return newInstance(cameraApiProvider.get());
  }

  public static CameraSettingsRepository_Factory create(
      Provider<CameraSettingsApi> cameraApiProvider) {
    return new CameraSettingsRepository_Factory(cameraApiProvider);
  }

  public static CameraSettingsRepository newInstance(CameraSettingsApi cameraApi) {
    return new CameraSettingsRepository(cameraApi);
  }
}

/*
 * Wraps the module's provideCameraSettingsNetworkHelper method as a provider: get delegates to a
 * static helper that calls the module and rejects a null result.
 */
package com.meltelin.core_infra.settings.camera.di;

import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory implements Factory<CameraSettingsNetworkHelper> {
  private final CameraSettingsRepositoryModule module;

  public CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory(
      CameraSettingsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CameraSettingsNetworkHelper get() {
    return provideCameraSettingsNetworkHelper(module);
  }

  public static CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory create(
      CameraSettingsRepositoryModule module) {
    return new CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory(module);
  }

  public static CameraSettingsNetworkHelper provideCameraSettingsNetworkHelper(
      CameraSettingsRepositoryModule instance) {
    // checkNotNull throws with this message when the module returns null, so callers of get or of
    // this method never receive a null helper.
    return Preconditions.checkNotNull(instance.provideCameraSettingsNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

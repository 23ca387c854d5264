/*
 * Supplies CameraSettingsRepository by asking the module to build one from a network helper that
 * another provider resolves. get and the static method share the same path, so both apply the null
 * check.
 */
package com.meltelin.core_infra.settings.camera.di;

import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory implements Factory<CameraSettingsRepository> {
  private final CameraSettingsRepositoryModule module;

  private final Provider<CameraSettingsNetworkHelper> networkHelperProvider;

  public CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory(
      CameraSettingsRepositoryModule module,
      Provider<CameraSettingsNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public CameraSettingsRepository get() {
    // Each get resolves a network helper first and then calls the module; whether the helper or
    // the repository is reused depends on that provider and on the module, not on this factory.
    return provideCameraSettingsRepository(module, networkHelperProvider.get());
  }

  public static CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory create(
      CameraSettingsRepositoryModule module,
      Provider<CameraSettingsNetworkHelper> networkHelperProvider) {
    return new CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory(module, networkHelperProvider);
  }

  public static CameraSettingsRepository provideCameraSettingsRepository(
      CameraSettingsRepositoryModule instance, CameraSettingsNetworkHelper networkHelper) {
    // If the module returns null, checkNotNull throws with this message rather than handing a null
    // repository to its consumers.
    return Preconditions.checkNotNull(instance.provideCameraSettingsRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

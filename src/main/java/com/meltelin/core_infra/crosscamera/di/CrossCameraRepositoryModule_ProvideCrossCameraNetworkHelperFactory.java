/*
 * Supplies a CrossCameraNetworkHelper by calling the module's provideCrossCameraNetworkHelper
 * method each time get() runs. Whether callers share one helper is decided by that module method
 * or by whatever wraps this factory, not by this class.
 */
package com.meltelin.core_infra.crosscamera.di;

import com.meltelin.core_infra.crosscamera.repository.CrossCameraNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory implements Factory<CrossCameraNetworkHelper> {
  private final CrossCameraRepositoryModule module;

  public CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory(
      CrossCameraRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CrossCameraNetworkHelper get() {
    return provideCrossCameraNetworkHelper(module);
  }

  public static CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory create(
      CrossCameraRepositoryModule module) {
    return new CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory(module);
  }

  public static CrossCameraNetworkHelper provideCrossCameraNetworkHelper(
      CrossCameraRepositoryModule instance) {
    // A null from the module fails at once with a NullPointerException carrying this message, so
    // no injection site ever receives a null helper.
    return Preconditions.checkNotNull(instance.provideCrossCameraNetworkHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

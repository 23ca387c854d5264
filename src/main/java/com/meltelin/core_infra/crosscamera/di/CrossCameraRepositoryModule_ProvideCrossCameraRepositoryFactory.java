/*
 * Builds a CrossCameraRepository in two steps: get() first takes a CrossCameraNetworkHelper from
 * the injected provider, then passes it to the module's provideCrossCameraRepository method. The
 * static create and provideCrossCameraRepository methods let a caller wire or run the same logic
 * without holding a factory instance.
 */
package com.meltelin.core_infra.crosscamera.di;

import com.meltelin.core_infra.crosscamera.repository.CrossCameraNetworkHelper;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory implements Factory<CrossCameraRepository> {
  private final CrossCameraRepositoryModule module;

  private final Provider<CrossCameraNetworkHelper> networkHelperProvider;

  public CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory(
      CrossCameraRepositoryModule module,
      Provider<CrossCameraNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public CrossCameraRepository get() {
    // The provider is asked again on every call. Whether that yields a fresh helper or a shared
    // one depends on how the provider is bound.
    return provideCrossCameraRepository(module, networkHelperProvider.get());
  }

  public static CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory create(
      CrossCameraRepositoryModule module,
      Provider<CrossCameraNetworkHelper> networkHelperProvider) {
    return new CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory(module, networkHelperProvider);
  }

  public static CrossCameraRepository provideCrossCameraRepository(
      CrossCameraRepositoryModule instance, CrossCameraNetworkHelper networkHelper) {
    // A null repository from the module is rejected with a NullPointerException and this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.provideCrossCameraRepository(networkHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces a CrossCameraRequestManager by reading an Android Context from its provider and passing
 * it to the module's provideCrossCameraRequestManager method. The module and provider are fixed in
 * the constructor. The Context itself is resolved only inside get(), not when the factory is
 * built.
 */
package com.meltelin.core_infra.crosscamera.di;

import android.content.Context;

import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory implements Factory<CrossCameraRequestManager> {
  private final CrossCameraRepositoryModule module;

  private final Provider<Context> contextProvider;

  public CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory(
      CrossCameraRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CrossCameraRequestManager get() {
    // Which Context arrives here is decided by the binding behind contextProvider, so this factory
    // keeps no Context reference between calls.
    return provideCrossCameraRequestManager(module, contextProvider.get());
  }

  public static CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory create(
      CrossCameraRepositoryModule module, Provider<Context> contextProvider) {
    return new CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory(module, contextProvider);
  }

  public static CrossCameraRequestManager provideCrossCameraRequestManager(
      CrossCameraRepositoryModule instance, Context context) {
    // If the module returns null, this throws a NullPointerException with this message, so no
    // caller ever gets a null manager.
    return Preconditions.checkNotNull(instance.provideCrossCameraRequestManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

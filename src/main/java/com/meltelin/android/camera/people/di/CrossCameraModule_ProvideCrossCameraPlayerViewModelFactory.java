/*
 * Supplies a CrossCameraPlayerViewModel by calling provideCrossCameraPlayerViewModel on the
 * CrossCameraModule passed in at construction; get and the static method share that path, and the
 * result is checked for null before it is returned.
 */
package com.meltelin.android.camera.people.di;

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory implements Factory<CrossCameraPlayerViewModel> {
  private final CrossCameraModule module;

  public CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory(CrossCameraModule module) {
    this.module = module;
  }

  @Override
  public CrossCameraPlayerViewModel get() {
    return provideCrossCameraPlayerViewModel(module);
  }

  public static CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory create(
      CrossCameraModule module) {
    return new CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory(module);
  }

  public static CrossCameraPlayerViewModel provideCrossCameraPlayerViewModel(
      CrossCameraModule instance) {
    // A null from the module method raises an exception with this message; nothing is cached, so
    // each get calls the module again.
    return Preconditions.checkNotNull(instance.provideCrossCameraPlayerViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

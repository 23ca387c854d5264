/*
 * Supplies CameraHelper values by calling AppModule.provideCameraRepository on each get. The
 * static create and provide methods let callers build the factory, or obtain a value, without
 * holding a factory instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.cameras.helpers.CameraHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCameraRepositoryFactory implements Factory<CameraHelper> {
  private final AppModule module;

  public AppModule_ProvideCameraRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CameraHelper get() {
    // Nothing is cached here, so every call invokes the module method again.
    return provideCameraRepository(module);
  }

  public static AppModule_ProvideCameraRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideCameraRepositoryFactory(module);
  }

  public static CameraHelper provideCameraRepository(AppModule instance) {
    // A null from the module raises a NullPointerException with this message instead of entering
    // the graph.
    return Preconditions.checkNotNull(instance.provideCameraRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

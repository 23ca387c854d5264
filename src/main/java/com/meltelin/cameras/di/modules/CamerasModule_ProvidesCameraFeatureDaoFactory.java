/*
 * Supplies a CameraFeatureDao by resolving a Context from its provider on each get() and passing
 * it to CamerasModule.providesCameraFeatureDao. The static helper takes the same path for a caller
 * that already has the Context, and both reject a null DAO.
 */
package com.meltelin.cameras.di.modules;

import android.content.Context;

import com.meltelin.cameras.persist.CameraFeatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CamerasModule_ProvidesCameraFeatureDaoFactory implements Factory<CameraFeatureDao> {
  private final CamerasModule module;

  private final Provider<Context> contextProvider;

  public CamerasModule_ProvidesCameraFeatureDaoFactory(CamerasModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraFeatureDao get() {
    // The Context is fetched per call, so the DAO is built against whatever Context the provider
    // returns at that moment.
    return providesCameraFeatureDao(module, contextProvider.get());
  }

  public static CamerasModule_ProvidesCameraFeatureDaoFactory create(CamerasModule module,
      Provider<Context> contextProvider) {
    return new CamerasModule_ProvidesCameraFeatureDaoFactory(module, contextProvider);
  }

  public static CameraFeatureDao providesCameraFeatureDao(CamerasModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesCameraFeatureDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

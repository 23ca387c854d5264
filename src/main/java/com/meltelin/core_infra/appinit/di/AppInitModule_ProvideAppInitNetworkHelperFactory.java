/*
 * Supplies an AppInitNetworkHelper by delegating each get() to the module's no-argument
 * provideAppInitNetworkHelper. The result passes through a null check that throws rather than
 * return null. The factory keeps no result between calls, and the static method serves callers
 * that hold only the module.
 */
package com.meltelin.core_infra.appinit.di;

import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInitModule_ProvideAppInitNetworkHelperFactory implements Factory<AppInitNetworkHelper> {
  private final AppInitModule module;

  public AppInitModule_ProvideAppInitNetworkHelperFactory(AppInitModule module) {
    this.module = module;
  }

  @Override
  public AppInitNetworkHelper get() {
    return provideAppInitNetworkHelper(module);
  }

  public static AppInitModule_ProvideAppInitNetworkHelperFactory create(AppInitModule module) {
    return new AppInitModule_ProvideAppInitNetworkHelperFactory(module);
  }

  public static AppInitNetworkHelper provideAppInitNetworkHelper(AppInitModule instance) {
    // A null from the module is reported here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppInitNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

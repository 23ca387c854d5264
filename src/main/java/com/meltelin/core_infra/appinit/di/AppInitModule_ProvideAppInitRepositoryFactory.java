/*
 * Assembles an AppInitRepository from three dependencies: a network helper, a SensorManager and a
 * LinkedAccountManager. get() pulls one value from each provider and passes them to the static
 * provideAppInitRepository, which calls the module's method and throws on a null result. No
 * instance is stored, so every get() queries all three providers and calls the module again. Any
 * sharing of the repository depends on the providers and scope supplied from outside.
 */
package com.meltelin.core_infra.appinit.di;

import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppInitModule_ProvideAppInitRepositoryFactory implements Factory<AppInitRepository> {
  private final AppInitModule module;

  /**
   * This provider and the two below are held unresolved and only read inside get(), so a
   * dependency that is slow to build is not created until a repository is requested.
   */
  private final Provider<AppInitNetworkHelper> networkHelperProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<LinkedAccountManager> linkedAccountManagerProvider;

  public AppInitModule_ProvideAppInitRepositoryFactory(AppInitModule module,
      Provider<AppInitNetworkHelper> networkHelperProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.linkedAccountManagerProvider = linkedAccountManagerProvider;
  }

  @Override
  public AppInitRepository get() {
    // Java evaluates arguments left to right, so the providers are always asked in this order:
    // network helper, then sensor manager, then linked account manager. If an earlier provider
    // throws, the later ones are not called and the module is not reached.
    return provideAppInitRepository(module, networkHelperProvider.get(), sensorManagerProvider.get(), linkedAccountManagerProvider.get());
  }

  public static AppInitModule_ProvideAppInitRepositoryFactory create(AppInitModule module,
      Provider<AppInitNetworkHelper> networkHelperProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider) {
    return new AppInitModule_ProvideAppInitRepositoryFactory(module, networkHelperProvider, sensorManagerProvider, linkedAccountManagerProvider);
  }

  public static AppInitRepository provideAppInitRepository(AppInitModule instance,
      AppInitNetworkHelper networkHelper, SensorManager sensorManager,
      LinkedAccountManager linkedAccountManager) {
    // Arguments go to the module in the same order they were fetched. A null result raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppInitRepository(networkHelper, sensorManager, linkedAccountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

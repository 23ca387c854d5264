/*
 * Builds an AppInitRepository directly through its constructor from an AppInitApi, a SensorManager
 * and a LinkedAccountManager, without going through a module. get() reads each provider once per
 * call and passes the three values to newInstance. No instance is cached, so repeated get() calls
 * each construct a new repository with freshly requested dependencies.
 */
package com.meltelin.core_infra.appinit.repository;

import com.meltelin.core_infra.appinit.api.AppInitApi;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitRepository_Factory implements Factory<AppInitRepository> {
  private final Provider<AppInitApi> appInitApiProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<LinkedAccountManager> linkedAccountManagerProvider;

  public AppInitRepository_Factory(Provider<AppInitApi> appInitApiProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider) {
    this.appInitApiProvider = appInitApiProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.linkedAccountManagerProvider = linkedAccountManagerProvider;
  }

  @Override
  public AppInitRepository get() {
    // Left-to-right argument evaluation fixes the provider call order as API, sensor manager, then
    // linked account manager. If one throws, the later providers are never called and no
    // repository is built.
    return newInstance(appInitApiProvider.get(), sensorManagerProvider.get(), linkedAccountManagerProvider.get());
  }

  public static AppInitRepository_Factory create(Provider<AppInitApi> appInitApiProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider) {
    return new AppInitRepository_Factory(appInitApiProvider, sensorManagerProvider, linkedAccountManagerProvider);
  }

  /**
   * Unlike the module-based factories, this path applies no null check. The constructor receives
   * whatever the caller passes.
   */
  public static AppInitRepository newInstance(AppInitApi appInitApi, SensorManager sensorManager,
      LinkedAccountManager linkedAccountManager) {
    return new AppInitRepository(appInitApi, sensorManager, linkedAccountManager);
  }
}

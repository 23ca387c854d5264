/*
 * Dagger factory that builds a SensorManager from a SensorRepository and an AppInitDao. get pulls
 * the current value from each provider, and newInstance lets callers build one from dependencies
 * they already hold.
 */
package com.meltelin.core_infra.sensors.repository;

import com.meltelin.common.persist.AppInitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SensorManager_Factory implements Factory<SensorManager> {
  private final Provider<SensorRepository> repositoryProvider;

  private final Provider<AppInitDao> appInitDaoProvider;

  public SensorManager_Factory(Provider<SensorRepository> repositoryProvider,
      Provider<AppInitDao> appInitDaoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appInitDaoProvider = appInitDaoProvider;
  }

  @Override
  public SensorManager get() {
    // Nothing is cached here, so each call returns a new SensorManager.
    return newInstance(repositoryProvider.get(), appInitDaoProvider.get());
  }

  public static SensorManager_Factory create(Provider<SensorRepository> repositoryProvider,
      Provider<AppInitDao> appInitDaoProvider) {
    return new SensorManager_Factory(repositoryProvider, appInitDaoProvider);
  }

  public static SensorManager newInstance(SensorRepository repository, AppInitDao appInitDao) {
    return new SensorManager(repository, appInitDao);
  }
}

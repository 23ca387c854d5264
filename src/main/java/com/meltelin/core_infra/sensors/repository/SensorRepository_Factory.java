/*
 * Builds SensorRepository instances for dependency injection from three providers: an API client,
 * a sensor DAO and a sensor-reading DAO. get resolves all three and passes them to newInstance.
 */
package com.meltelin.core_infra.sensors.repository;

import com.meltelin.core_infra.sensors.api.SensorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorRepository_Factory implements Factory<SensorRepository> {
  private final Provider<SensorApi> sensorApiProvider;

  private final Provider<SensorDao> sensorDaoProvider;

  private final Provider<SensorReadingDao> sensorReadingDaoProvider;

  public SensorRepository_Factory(Provider<SensorApi> sensorApiProvider,
      Provider<SensorDao> sensorDaoProvider,
      Provider<SensorReadingDao> sensorReadingDaoProvider) {
    this.sensorApiProvider = sensorApiProvider;
    this.sensorDaoProvider = sensorDaoProvider;
    this.sensorReadingDaoProvider = sensorReadingDaoProvider;
  }

  @Override
  public SensorRepository get() {
    // Every get queries all three providers again, so whether dependencies are shared depends on
    // how those providers are scoped, not on this factory.
    return newInstance(sensorApiProvider.get(), sensorDaoProvider.get(), sensorReadingDaoProvider.get());
  }

  public static SensorRepository_Factory create(Provider<SensorApi> sensorApiProvider,
      Provider<SensorDao> sensorDaoProvider, Provider<SensorReadingDao> sensorReadingDaoProvider) {
    return new SensorRepository_Factory(sensorApiProvider, sensorDaoProvider, sensorReadingDaoProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the repository without going
   * through providers.
   */
  public static SensorRepository newInstance(SensorApi sensorApi, SensorDao sensorDao,
      SensorReadingDao sensorReadingDao) {
    return new SensorRepository(sensorApi, sensorDao, sensorReadingDao);
  }
}

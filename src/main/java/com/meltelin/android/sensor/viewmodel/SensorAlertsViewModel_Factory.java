/*
 * Supplies SensorAlertsViewModel instances: get() asks the sensor manager provider and then the
 * sensor repository provider for one value each, and hands both to the view model constructor
 * through newInstance.
 */
package com.meltelin.android.sensor.viewmodel;

import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorAlertsViewModel_Factory implements Factory<SensorAlertsViewModel> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public SensorAlertsViewModel_Factory(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public SensorAlertsViewModel get() {
    return newInstance(sensorManagerProvider.get(), sensorRepositoryProvider.get());
  }

  /**
   * Gives the same result as the public constructor. The providers are stored unchanged, so the
   * providers alone decide whether several view models share one manager or repository.
   */
  public static SensorAlertsViewModel_Factory create(
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new SensorAlertsViewModel_Factory(sensorManagerProvider, sensorRepositoryProvider);
  }

  /**
   * Builds the view model straight from dependencies that are already resolved, without consulting
   * any provider.
   */
  public static SensorAlertsViewModel newInstance(SensorManager sensorManager,
      SensorRepository sensorRepository) {
    return new SensorAlertsViewModel(sensorManager, sensorRepository);
  }
}

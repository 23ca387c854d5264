/*
 * Builds SensorAlertEventsViewModel instances by taking a SensorManager and a SensorRepository
 * from two stored providers and passing them to the view model's constructor. Each get() call
 * resolves both providers again and returns a new view model, so this class caches nothing.
 */
package com.meltelin.android.sensor.viewmodel;

import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorAlertEventsViewModel_Factory implements Factory<SensorAlertEventsViewModel> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public SensorAlertEventsViewModel_Factory(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  /**
   * The manager is resolved before the repository. A null provider given to the constructor only
   * fails here, with a NullPointerException, not when the factory is built.
   */
  @Override
  public SensorAlertEventsViewModel get() {
    return newInstance(sensorManagerProvider.get(), sensorRepositoryProvider.get());
  }

  public static SensorAlertEventsViewModel_Factory create(
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new SensorAlertEventsViewModel_Factory(sensorManagerProvider, sensorRepositoryProvider);
  }

  public static SensorAlertEventsViewModel newInstance(SensorManager sensorManager,
      SensorRepository sensorRepository) {
    return new SensorAlertEventsViewModel(sensorManager, sensorRepository);
  }
}

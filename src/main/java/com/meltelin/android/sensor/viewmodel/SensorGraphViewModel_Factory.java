/*
 * Creates SensorGraphViewModel objects from a SensorRepository provider and a SensorManager
 * provider. Every get() resolves both and builds a fresh view model through newInstance.
 */
package com.meltelin.android.sensor.viewmodel;

import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorGraphViewModel_Factory implements Factory<SensorGraphViewModel> {
  private final Provider<SensorRepository> repositoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SensorGraphViewModel_Factory(Provider<SensorRepository> repositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public SensorGraphViewModel get() {
    // Unlike the other sensor factories, this one resolves the repository first and passes it
    // first, which matches the parameter order of the SensorGraphViewModel constructor that
    // newInstance calls.
    return newInstance(repositoryProvider.get(), sensorManagerProvider.get());
  }

  public static SensorGraphViewModel_Factory create(Provider<SensorRepository> repositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new SensorGraphViewModel_Factory(repositoryProvider, sensorManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved, so no provider is consulted.
   */
  public static SensorGraphViewModel newInstance(SensorRepository repository,
      SensorManager sensorManager) {
    return new SensorGraphViewModel(repository, sensorManager);
  }
}

/*
 * Creates SensorContextCameraUseCase instances by constructor injection, with no module involved.
 * get() takes a SensorManager and a SensorRepository from their providers and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.meltelin.core_infra.sensors.domain;

import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorContextCameraUseCase_Factory implements Factory<SensorContextCameraUseCase> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public SensorContextCameraUseCase_Factory(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public SensorContextCameraUseCase get() {
    return newInstance(sensorManagerProvider.get(), sensorRepositoryProvider.get());
  }

  public static SensorContextCameraUseCase_Factory create(
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new SensorContextCameraUseCase_Factory(sensorManagerProvider, sensorRepositoryProvider);
  }

  // Unlike the module-backed factories, this method applies no null check, because a constructor
  // call cannot yield null. Calling it builds the use case from ready instances without any
  // providers.
  public static SensorContextCameraUseCase newInstance(SensorManager sensorManager,
      SensorRepository sensorRepository) {
    return new SensorContextCameraUseCase(sensorManager, sensorRepository);
  }
}

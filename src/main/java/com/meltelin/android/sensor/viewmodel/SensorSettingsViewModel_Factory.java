/*
 * Produces SensorSettingsViewModel instances that need three collaborators: an AppDataUseCase, a
 * SensorManager and a SensorRepository. The three providers are kept in fields and resolved in
 * that order on every get(). Their results are passed by position to the view model constructor
 * through newInstance, so each call yields a new view model.
 */
package com.meltelin.android.sensor.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorSettingsViewModel_Factory implements Factory<SensorSettingsViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  /**
   * Providers are stored without null checks. A missing one only fails, with a
   * NullPointerException, once get() runs.
   */
  public SensorSettingsViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public SensorSettingsViewModel get() {
    return newInstance(appDataUseCaseProvider.get(), sensorManagerProvider.get(), sensorRepositoryProvider.get());
  }

  public static SensorSettingsViewModel_Factory create(
      Provider<AppDataUseCase> appDataUseCaseProvider, Provider<SensorManager> sensorManagerProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new SensorSettingsViewModel_Factory(appDataUseCaseProvider, sensorManagerProvider, sensorRepositoryProvider);
  }

  /**
   * The argument order must follow the view model constructor's parameters, with the app data use
   * case first.
   */
  public static SensorSettingsViewModel newInstance(AppDataUseCase appDataUseCase,
      SensorManager sensorManager, SensorRepository sensorRepository) {
    return new SensorSettingsViewModel(appDataUseCase, sensorManager, sensorRepository);
  }
}

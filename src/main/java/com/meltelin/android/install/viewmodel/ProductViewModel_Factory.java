/*
 * Creates ProductViewModel objects for Dagger from three providers: AppDataUseCase,
 * SensorRepository and SensorManager. Each get call resolves every provider once and forwards the
 * three values to newInstance, which calls the constructor. The static create and newInstance
 * methods let other wiring code build the factory, or the view model itself, without holding a
 * factory instance.
 */
package com.meltelin.android.install.viewmodel;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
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
public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public ProductViewModel_Factory(Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public ProductViewModel get() {
    // Arguments are evaluated left to right, so AppDataUseCase is resolved first. If any provider
    // throws, construction stops before a view model exists.
    return newInstance(appDataUseCaseProvider.get(), sensorRepositoryProvider.get(), sensorManagerProvider.get());
  }

  public static ProductViewModel_Factory create(Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new ProductViewModel_Factory(appDataUseCaseProvider, sensorRepositoryProvider, sensorManagerProvider);
  }

  // The parameter order must match the ProductViewModel constructor, because newInstance forwards
  // its arguments unchanged.
  public static ProductViewModel newInstance(AppDataUseCase appDataUseCase,
      SensorRepository sensorRepository, SensorManager sensorManager) {
    return new ProductViewModel(appDataUseCase, sensorRepository, sensorManager);
  }
}

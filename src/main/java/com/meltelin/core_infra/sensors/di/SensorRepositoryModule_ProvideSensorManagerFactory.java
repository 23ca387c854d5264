/*
 * Supplies a SensorManager by taking a SensorRepository and an AppInitDao from their own providers
 * and passing both to the module's provideSensorManager. get() resolves both providers on every
 * call, repository first and then the init DAO, before it calls the module. Building a manager
 * therefore also builds or looks up whatever the repository provider depends on.
 */
package com.meltelin.core_infra.sensors.di;

import com.meltelin.common.persist.AppInitDao;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorRepositoryModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final SensorRepositoryModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<AppInitDao> appInitDaoProvider;

  public SensorRepositoryModule_ProvideSensorManagerFactory(SensorRepositoryModule module,
      Provider<SensorRepository> sensorRepositoryProvider, Provider<AppInitDao> appInitDaoProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.appInitDaoProvider = appInitDaoProvider;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(module, sensorRepositoryProvider.get(), appInitDaoProvider.get());
  }

  public static SensorRepositoryModule_ProvideSensorManagerFactory create(
      SensorRepositoryModule module, Provider<SensorRepository> sensorRepositoryProvider,
      Provider<AppInitDao> appInitDaoProvider) {
    return new SensorRepositoryModule_ProvideSensorManagerFactory(module, sensorRepositoryProvider, appInitDaoProvider);
  }

  // Static entry point used by get(), and callable without a factory instance; a null from the
  // module ends in a NullPointerException rather than a null binding.
  public static SensorManager provideSensorManager(SensorRepositoryModule instance,
      SensorRepository sensorRepository, AppInitDao appInitDao) {
    return Preconditions.checkNotNull(instance.provideSensorManager(sensorRepository, appInitDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Assembles a SensorRepository from three collaborators: a SensorNetworkHelper, a SensorDao and a
 * SensorReadingDao. Each comes from its own provider and is passed to the module's
 * provideSensorRepository. The constructor only stores the providers, and nothing is resolved
 * until get(), which resolves all three and then calls the module.
 */
package com.meltelin.core_infra.sensors.di;

import com.meltelin.core_infra.sensors.repository.SensorDao;
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper;
import com.meltelin.core_infra.sensors.repository.SensorReadingDao;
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
public final class SensorRepositoryModule_ProvideSensorRepositoryFactory implements Factory<SensorRepository> {
  private final SensorRepositoryModule module;

  private final Provider<SensorNetworkHelper> sensorNetworkHelperProvider;

  private final Provider<SensorDao> sensorDaoProvider;

  private final Provider<SensorReadingDao> sensorReadingDaoProvider;

  // Providers are stored instead of instances, so each dependency is resolved only when get() runs
  // and not when the factory is built.
  public SensorRepositoryModule_ProvideSensorRepositoryFactory(SensorRepositoryModule module,
      Provider<SensorNetworkHelper> sensorNetworkHelperProvider,
      Provider<SensorDao> sensorDaoProvider, Provider<SensorReadingDao> sensorReadingDaoProvider) {
    this.module = module;
    this.sensorNetworkHelperProvider = sensorNetworkHelperProvider;
    this.sensorDaoProvider = sensorDaoProvider;
    this.sensorReadingDaoProvider = sensorReadingDaoProvider;
  }

  @Override
  public SensorRepository get() {
    // Java evaluates the arguments left to right, so the network helper is obtained first, then
    // the SensorDao, then the SensorReadingDao. If any provider throws, the chain stops before the
    // module method runs.
    return provideSensorRepository(module, sensorNetworkHelperProvider.get(), sensorDaoProvider.get(), sensorReadingDaoProvider.get());
  }

  public static SensorRepositoryModule_ProvideSensorRepositoryFactory create(
      SensorRepositoryModule module, Provider<SensorNetworkHelper> sensorNetworkHelperProvider,
      Provider<SensorDao> sensorDaoProvider,
      Provider<SensorReadingDao> sensorReadingDaoProvider) {
    return new SensorRepositoryModule_ProvideSensorRepositoryFactory(module, sensorNetworkHelperProvider, sensorDaoProvider, sensorReadingDaoProvider);
  }

  public static SensorRepository provideSensorRepository(SensorRepositoryModule instance,
      SensorNetworkHelper sensorNetworkHelper, SensorDao sensorDao,
      SensorReadingDao sensorReadingDao) {
    return Preconditions.checkNotNull(instance.provideSensorRepository(sensorNetworkHelper, sensorDao, sensorReadingDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

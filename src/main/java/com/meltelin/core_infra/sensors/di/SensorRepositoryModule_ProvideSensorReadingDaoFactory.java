/*
 * Supplies a SensorReadingDao by passing a Context from its provider to the module's
 * provideSensorReadingDao. It follows the same steps as the SensorDao factory and differs only in
 * the DAO type it returns. Both DAO types are inputs of
 * SensorRepositoryModule_ProvideSensorRepositoryFactory.
 */
package com.meltelin.core_infra.sensors.di;

import android.content.Context;

import com.meltelin.core_infra.sensors.repository.SensorReadingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorRepositoryModule_ProvideSensorReadingDaoFactory implements Factory<SensorReadingDao> {
  private final SensorRepositoryModule module;

  private final Provider<Context> contextProvider;

  public SensorRepositoryModule_ProvideSensorReadingDaoFactory(SensorRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorReadingDao get() {
    // The Context is fetched here, when a DAO is requested, not in the constructor, so creating
    // the factory does not yet need a Context.
    return provideSensorReadingDao(module, contextProvider.get());
  }

  public static SensorRepositoryModule_ProvideSensorReadingDaoFactory create(
      SensorRepositoryModule module, Provider<Context> contextProvider) {
    return new SensorRepositoryModule_ProvideSensorReadingDaoFactory(module, contextProvider);
  }

  public static SensorReadingDao provideSensorReadingDao(SensorRepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSensorReadingDao(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

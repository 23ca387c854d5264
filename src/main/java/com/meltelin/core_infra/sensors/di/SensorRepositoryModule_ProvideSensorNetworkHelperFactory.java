/*
 * Supplies a SensorNetworkHelper from the module's no-argument provideSensorNetworkHelper; with no
 * inner providers, the module instance stored at construction is the only state.
 */
package com.meltelin.core_infra.sensors.di;

import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorRepositoryModule_ProvideSensorNetworkHelperFactory implements Factory<SensorNetworkHelper> {
  private final SensorRepositoryModule module;

  public SensorRepositoryModule_ProvideSensorNetworkHelperFactory(SensorRepositoryModule module) {
    this.module = module;
  }

  @Override
  public SensorNetworkHelper get() {
    return provideSensorNetworkHelper(module);
  }

  public static SensorRepositoryModule_ProvideSensorNetworkHelperFactory create(
      SensorRepositoryModule module) {
    return new SensorRepositoryModule_ProvideSensorNetworkHelperFactory(module);
  }

  // Each call runs the module method again and throws a NullPointerException with the message
  // below if it returns null.
  public static SensorNetworkHelper provideSensorNetworkHelper(SensorRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideSensorNetworkHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

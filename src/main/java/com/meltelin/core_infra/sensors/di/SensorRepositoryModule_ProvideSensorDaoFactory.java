/*
 * Builds a SensorDao by taking a Context from its provider and passing it to
 * SensorRepositoryModule.provideSensorDao. Each get() call fetches the Context again and reruns
 * the module method, so whether callers share one DAO depends on how the binding is scoped, not on
 * this factory.
 */
package com.meltelin.core_infra.sensors.di;

import android.content.Context;

import com.meltelin.core_infra.sensors.repository.SensorDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorRepositoryModule_ProvideSensorDaoFactory implements Factory<SensorDao> {
  private final SensorRepositoryModule module;

  private final Provider<Context> contextProvider;

  public SensorRepositoryModule_ProvideSensorDaoFactory(SensorRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorDao get() {
    return provideSensorDao(module, contextProvider.get());
  }

  public static SensorRepositoryModule_ProvideSensorDaoFactory create(SensorRepositoryModule module,
      Provider<Context> contextProvider) {
    return new SensorRepositoryModule_ProvideSensorDaoFactory(module, contextProvider);
  }

  // The binding is not marked nullable, so a null result from the module throws a
  // NullPointerException with the message below instead of being handed on.
  public static SensorDao provideSensorDao(SensorRepositoryModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSensorDao(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

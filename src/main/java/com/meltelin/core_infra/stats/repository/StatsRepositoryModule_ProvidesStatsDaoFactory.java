/*
 * Supplies a StatsDao by calling StatsRepositoryModule.providesStatsDao with a Context taken from
 * contextProvider on every get. The static create builds the factory. The static providesStatsDao
 * makes the module call and throws if the module returns null.
 */
package com.meltelin.core_infra.stats.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsRepositoryModule_ProvidesStatsDaoFactory implements Factory<StatsDao> {
  private final StatsRepositoryModule module;

  private final Provider<Context> contextProvider;

  public StatsRepositoryModule_ProvidesStatsDaoFactory(StatsRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatsDao get() {
    // Nothing is cached here. Each get fetches the Context again and re-runs the module method.
    return providesStatsDao(module, contextProvider.get());
  }

  public static StatsRepositoryModule_ProvidesStatsDaoFactory create(StatsRepositoryModule module,
      Provider<Context> contextProvider) {
    return new StatsRepositoryModule_ProvidesStatsDaoFactory(module, contextProvider);
  }

  public static StatsDao providesStatsDao(StatsRepositoryModule instance, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null.
    return Preconditions.checkNotNull(instance.providesStatsDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

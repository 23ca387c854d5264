/*
 * Supplies a StatsNetworkHelper by calling StatsRepositoryModule's provideStatsNetworkHelper on
 * each get, with nothing cached here; create and the constructor just hold the module, and the
 * static method does the work so it can run without a factory instance.
 */
package com.meltelin.core_infra.stats.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsRepositoryModule_ProvideStatsNetworkHelperFactory implements Factory<StatsNetworkHelper> {
  private final StatsRepositoryModule module;

  public StatsRepositoryModule_ProvideStatsNetworkHelperFactory(StatsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public StatsNetworkHelper get() {
    return provideStatsNetworkHelper(module);
  }

  public static StatsRepositoryModule_ProvideStatsNetworkHelperFactory create(
      StatsRepositoryModule module) {
    return new StatsRepositoryModule_ProvideStatsNetworkHelperFactory(module);
  }

  public static StatsNetworkHelper provideStatsNetworkHelper(StatsRepositoryModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a null helper is never injected.
    return Preconditions.checkNotNull(instance.provideStatsNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

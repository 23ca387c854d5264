/*
 * Supplies a StatsRepository by passing a StatsNetworkHelper and a StatsDao, each taken from its
 * provider at get time, to StatsRepositoryModule.providesStatsRepository. The static create builds
 * the factory. The static providesStatsRepository runs the module method and rejects a null
 * result.
 */
package com.meltelin.core_infra.stats.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsRepositoryModule_ProvidesStatsRepositoryFactory implements Factory<StatsRepository> {
  private final StatsRepositoryModule module;

  private final Provider<StatsNetworkHelper> statsNetworkHelperProvider;

  private final Provider<StatsDao> statsDaoProvider;

  public StatsRepositoryModule_ProvidesStatsRepositoryFactory(StatsRepositoryModule module,
      Provider<StatsNetworkHelper> statsNetworkHelperProvider,
      Provider<StatsDao> statsDaoProvider) {
    this.module = module;
    this.statsNetworkHelperProvider = statsNetworkHelperProvider;
    this.statsDaoProvider = statsDaoProvider;
  }

  @Override
  public StatsRepository get() {
    // Both providers are resolved on every call, in argument order, so each get may produce a
    // fresh repository unless the providers or the module return shared instances.
    return providesStatsRepository(module, statsNetworkHelperProvider.get(), statsDaoProvider.get());
  }

  public static StatsRepositoryModule_ProvidesStatsRepositoryFactory create(
      StatsRepositoryModule module, Provider<StatsNetworkHelper> statsNetworkHelperProvider,
      Provider<StatsDao> statsDaoProvider) {
    return new StatsRepositoryModule_ProvidesStatsRepositoryFactory(module, statsNetworkHelperProvider, statsDaoProvider);
  }

  public static StatsRepository providesStatsRepository(StatsRepositoryModule instance,
      StatsNetworkHelper statsNetworkHelper, StatsDao statsDao) {
    // checkNotNull throws with this message if the module returns null, so callers never receive a
    // null repository.
    return Preconditions.checkNotNull(instance.providesStatsRepository(statsNetworkHelper, statsDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}

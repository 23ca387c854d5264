/*
 * Builds a StatsRepository through its constructor from a StatsApi and a StatsDao, both fetched
 * from providers on each get. create and newInstance are static entry points, one for wiring the
 * factory and one for direct construction.
 */
package com.meltelin.core_infra.stats.repository;

import com.meltelin.core_infra.stats.api.StatsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsRepository_Factory implements Factory<StatsRepository> {
  private final Provider<StatsApi> statsApiProvider;

  private final Provider<StatsDao> statsDaoProvider;

  public StatsRepository_Factory(Provider<StatsApi> statsApiProvider,
      Provider<StatsDao> statsDaoProvider) {
    this.statsApiProvider = statsApiProvider;
    this.statsDaoProvider = statsDaoProvider;
  }

  @Override
  public StatsRepository get() {
    return newInstance(statsApiProvider.get(), statsDaoProvider.get());
  }

  public static StatsRepository_Factory create(Provider<StatsApi> statsApiProvider,
      Provider<StatsDao> statsDaoProvider) {
    return new StatsRepository_Factory(statsApiProvider, statsDaoProvider);
  }

  public static StatsRepository newInstance(StatsApi statsApi, StatsDao statsDao) {
    // No null check is needed because a constructor call cannot yield null.
    return new StatsRepository(statsApi, statsDao);
  }
}

package com.meltelin.core_infra.stats.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module method again. No instance is cached here, so scoping must come from
 * the component.
 */
public final class StatsRepositoryModule_ProvideStatusNetworkHelperFactory implements Factory<StatsNetworkHelper> {
  private final StatsRepositoryModule module;

  public StatsRepositoryModule_ProvideStatusNetworkHelperFactory(StatsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public StatsNetworkHelper get() {
    return provideStatusNetworkHelper(module);
  }

  public static StatsRepositoryModule_ProvideStatusNetworkHelperFactory create(
      StatsRepositoryModule module) {
    return new StatsRepositoryModule_ProvideStatusNetworkHelperFactory(module);
  }

  public static StatsNetworkHelper provideStatusNetworkHelper(StatsRepositoryModule instance) {
    // A null return from the module throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideStatusNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

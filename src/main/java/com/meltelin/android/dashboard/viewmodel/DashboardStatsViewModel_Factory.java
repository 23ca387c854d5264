/*
 * Creates DashboardStatsViewModel objects for Dagger from a single Provider of StatsRepository.
 * get() fetches a repository from that provider on every call and returns a new view model each
 * time, while create() and newInstance() build the factory or the view model directly.
 */
package com.meltelin.android.dashboard.viewmodel;

import com.meltelin.core_infra.stats.repository.StatsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardStatsViewModel_Factory implements Factory<DashboardStatsViewModel> {
  private final Provider<StatsRepository> statsRepositoryProvider;

  public DashboardStatsViewModel_Factory(Provider<StatsRepository> statsRepositoryProvider) {
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  @Override
  public DashboardStatsViewModel get() {
    return newInstance(statsRepositoryProvider.get());
  }

  public static DashboardStatsViewModel_Factory create(
      Provider<StatsRepository> statsRepositoryProvider) {
    return new DashboardStatsViewModel_Factory(statsRepositoryProvider);
  }

  public static DashboardStatsViewModel newInstance(StatsRepository statsRepository) {
    return new DashboardStatsViewModel(statsRepository);
  }
}

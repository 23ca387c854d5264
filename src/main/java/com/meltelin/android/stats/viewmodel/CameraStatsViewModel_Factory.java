/*
 * Supplies CameraStatsViewModel instances for Dagger. get() draws a StatsRepository from the held
 * provider and passes it to newInstance, which calls the constructor. The static create and
 * newInstance let code build the factory from a provider, or the view model from a repository,
 * directly.
 */
package com.meltelin.android.stats.viewmodel;

import com.meltelin.core_infra.stats.repository.StatsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CameraStatsViewModel_Factory implements Factory<CameraStatsViewModel> {
  // This provider is consulted once for each get().
  private final Provider<StatsRepository> repositoryProvider;

  public CameraStatsViewModel_Factory(Provider<StatsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CameraStatsViewModel get() {
    // A new view model is created per call, and nothing is cached in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static CameraStatsViewModel_Factory create(
      Provider<StatsRepository> repositoryProvider) {
    return new CameraStatsViewModel_Factory(repositoryProvider);
  }

  public static CameraStatsViewModel newInstance(StatsRepository repository) {
    return new CameraStatsViewModel(repository);
  }
}

/*
 * Supplies FeatureFlagsUseCase instances for Dagger. get() pulls a FeatureFlagsRepository from the
 * held provider and hands it to newInstance, which calls the constructor. The static create and
 * newInstance offer the same path for callers with a provider or a repository in hand.
 */
package com.meltelin.android.util.feature;

import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureFlagsUseCase_Factory implements Factory<FeatureFlagsUseCase> {
  // This provider is queried once per get() call.
  private final Provider<FeatureFlagsRepository> repositoryProvider;

  public FeatureFlagsUseCase_Factory(Provider<FeatureFlagsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeatureFlagsUseCase get() {
    // Every call builds a new use case, and none is stored in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static FeatureFlagsUseCase_Factory create(
      Provider<FeatureFlagsRepository> repositoryProvider) {
    return new FeatureFlagsUseCase_Factory(repositoryProvider);
  }

  public static FeatureFlagsUseCase newInstance(FeatureFlagsRepository repository) {
    return new FeatureFlagsUseCase(repository);
  }
}

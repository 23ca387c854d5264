/*
 * Supplies FeatureFlagsManager by constructor for Dagger. get() takes a FeatureFlagsUseCase from
 * the held provider and passes it to newInstance, which calls the constructor. The static create
 * and newInstance serve callers that hold a provider or a ready use case.
 */
package com.meltelin.android.util.feature;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureFlagsManager_Factory implements Factory<FeatureFlagsManager> {
  // This provider is read on every get(), so the use case's lifetime is decided by whoever built
  // the provider.
  private final Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider;

  public FeatureFlagsManager_Factory(Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider) {
    this.featureFlagsUseCaseProvider = featureFlagsUseCaseProvider;
  }

  @Override
  public FeatureFlagsManager get() {
    // Each call produces a fresh manager, with no caching in this factory.
    return newInstance(featureFlagsUseCaseProvider.get());
  }

  public static FeatureFlagsManager_Factory create(
      Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider) {
    return new FeatureFlagsManager_Factory(featureFlagsUseCaseProvider);
  }

  public static FeatureFlagsManager newInstance(FeatureFlagsUseCase featureFlagsUseCase) {
    return new FeatureFlagsManager(featureFlagsUseCase);
  }
}

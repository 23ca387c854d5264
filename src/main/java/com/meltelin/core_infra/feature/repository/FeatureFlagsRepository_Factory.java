/*
 * Builds FeatureFlagsRepository objects for dependency injection. The factory stores a
 * FeatureFlagsApi provider. Each get() asks that provider for an API instance and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.meltelin.core_infra.feature.repository;

import com.meltelin.core_infra.feature.api.FeatureFlagsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagsRepository_Factory implements Factory<FeatureFlagsRepository> {
  private final Provider<FeatureFlagsApi> featureFlagsApiProvider;

  public FeatureFlagsRepository_Factory(Provider<FeatureFlagsApi> featureFlagsApiProvider) {
    this.featureFlagsApiProvider = featureFlagsApiProvider;
  }

  @Override
  public FeatureFlagsRepository get() {
    // No instance is cached here, so every call builds a new repository around whatever the
    // provider returns at that moment.
    return newInstance(featureFlagsApiProvider.get());
  }

  public static FeatureFlagsRepository_Factory create(
      Provider<FeatureFlagsApi> featureFlagsApiProvider) {
    return new FeatureFlagsRepository_Factory(featureFlagsApiProvider);
  }

  public static FeatureFlagsRepository newInstance(FeatureFlagsApi featureFlagsApi) {
    return new FeatureFlagsRepository(featureFlagsApi);
  }
}

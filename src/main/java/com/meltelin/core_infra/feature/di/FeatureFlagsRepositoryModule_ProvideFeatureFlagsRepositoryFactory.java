/*
 * Produces a FeatureFlagsRepository by chaining two lookups. get() obtains a
 * FeatureFlagsNetworkHelper from its provider, then passes it to the module's
 * provideFeatureFlagsRepository method. The module and provider are fixed at construction, and
 * create offers the same wiring as a static call.
 */
package com.meltelin.core_infra.feature.di;

import com.meltelin.core_infra.feature.repository.FeatureFlagsNetworkHelper;
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory implements Factory<FeatureFlagsRepository> {
  private final FeatureFlagsRepositoryModule module;

  private final Provider<FeatureFlagsNetworkHelper> networkHelperProvider;

  public FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory(
      FeatureFlagsRepositoryModule module,
      Provider<FeatureFlagsNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public FeatureFlagsRepository get() {
    // The helper must be resolved first, because it is the module method's only argument. Any
    // exception thrown by the provider surfaces here, before the module is called.
    return provideFeatureFlagsRepository(module, networkHelperProvider.get());
  }

  public static FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory create(
      FeatureFlagsRepositoryModule module,
      Provider<FeatureFlagsNetworkHelper> networkHelperProvider) {
    return new FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory(module, networkHelperProvider);
  }

  public static FeatureFlagsRepository provideFeatureFlagsRepository(
      FeatureFlagsRepositoryModule instance, FeatureFlagsNetworkHelper networkHelper) {
    // A null repository from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideFeatureFlagsRepository(networkHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

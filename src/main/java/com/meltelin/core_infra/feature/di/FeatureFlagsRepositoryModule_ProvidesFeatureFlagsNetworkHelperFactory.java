/*
 * Supplies a FeatureFlagsNetworkHelper by calling the module's providesFeatureFlagsNetworkHelper
 * method on each get(). It takes no input besides the module, so building the helper depends only
 * on that module.
 */
package com.meltelin.core_infra.feature.di;

import com.meltelin.core_infra.feature.repository.FeatureFlagsNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory implements Factory<FeatureFlagsNetworkHelper> {
  private final FeatureFlagsRepositoryModule module;

  public FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory(
      FeatureFlagsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public FeatureFlagsNetworkHelper get() {
    return providesFeatureFlagsNetworkHelper(module);
  }

  public static FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory create(
      FeatureFlagsRepositoryModule module) {
    return new FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory(module);
  }

  public static FeatureFlagsNetworkHelper providesFeatureFlagsNetworkHelper(
      FeatureFlagsRepositoryModule instance) {
    // This fails fast with a NullPointerException and this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.providesFeatureFlagsNetworkHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

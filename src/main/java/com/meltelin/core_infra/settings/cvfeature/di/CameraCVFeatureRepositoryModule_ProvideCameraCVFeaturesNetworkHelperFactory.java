/*
 * Exposes the module's provideCameraCVFeaturesNetworkHelper method as a Dagger Factory. The module
 * instance is fixed at construction, and get() takes no other dependencies. Each call runs that
 * module method again through the static helper, which also guards against a null result.
 */
package com.meltelin.core_infra.settings.cvfeature.di;

import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory implements Factory<CameraCVFeatureNetworkHelper> {
  private final CameraCVFeatureRepositoryModule module;

  public CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory(
      CameraCVFeatureRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CameraCVFeatureNetworkHelper get() {
    return provideCameraCVFeaturesNetworkHelper(module);
  }

  public static CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory create(
      CameraCVFeatureRepositoryModule module) {
    return new CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory(module);
  }

  public static CameraCVFeatureNetworkHelper provideCameraCVFeaturesNetworkHelper(
      CameraCVFeatureRepositoryModule instance) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so the failure shows up when the helper is injected rather than later where it is
    // used.
    return Preconditions.checkNotNull(instance.provideCameraCVFeaturesNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

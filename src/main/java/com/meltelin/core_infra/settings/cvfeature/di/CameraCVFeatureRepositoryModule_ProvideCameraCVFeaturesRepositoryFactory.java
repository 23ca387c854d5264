/*
 * Exposes the module's provideCameraCVFeaturesRepository method as a Dagger Factory. The module is
 * held directly, while the network helper and the EnabledFeatureDao come from providers. The DAO
 * provider can be fed by the ProvidesEnabledFeatureDao factory, and the helper provider by the
 * network-helper factory. get() resolves both dependencies on each call and passes them to the
 * static helper, which rejects a null repository.
 */
package com.meltelin.core_infra.settings.cvfeature.di;

import com.meltelin.cameras.persist.EnabledFeatureDao;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory implements Factory<CameraCVFeatureRepository> {
  private final CameraCVFeatureRepositoryModule module;

  private final Provider<CameraCVFeatureNetworkHelper> networkHelperProvider;

  private final Provider<EnabledFeatureDao> enabledFeatureDaoProvider;

  public CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory(
      CameraCVFeatureRepositoryModule module,
      Provider<CameraCVFeatureNetworkHelper> networkHelperProvider,
      Provider<EnabledFeatureDao> enabledFeatureDaoProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
    this.enabledFeatureDaoProvider = enabledFeatureDaoProvider;
  }

  @Override
  public CameraCVFeatureRepository get() {
    // Both providers are queried on every call, network helper first and then the DAO, and their
    // results go straight into the module method; this class keeps no instance between calls.
    return provideCameraCVFeaturesRepository(module, networkHelperProvider.get(), enabledFeatureDaoProvider.get());
  }

  public static CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory create(
      CameraCVFeatureRepositoryModule module,
      Provider<CameraCVFeatureNetworkHelper> networkHelperProvider,
      Provider<EnabledFeatureDao> enabledFeatureDaoProvider) {
    return new CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory(module, networkHelperProvider, enabledFeatureDaoProvider);
  }

  public static CameraCVFeatureRepository provideCameraCVFeaturesRepository(
      CameraCVFeatureRepositoryModule instance, CameraCVFeatureNetworkHelper networkHelper,
      EnabledFeatureDao enabledFeatureDao) {
    // A null return from the module method throws a NullPointerException with this message, so a
    // misbehaving module breaks injection right away instead of handing out a missing repository.
    return Preconditions.checkNotNull(instance.provideCameraCVFeaturesRepository(networkHelper, enabledFeatureDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}

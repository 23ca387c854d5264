/*
 * Builds CameraCVFeatureViewModel objects from a CameraCVFeatureRepository and a
 * FeatureFlagsManager, each taken from its own provider. get() resolves the repository first and
 * then the flags manager, and routes both through newInstance, which calls the view model
 * constructor directly.
 */
package com.meltelin.android.settings.cvfeature.viewmodel;

import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraCVFeatureViewModel_Factory implements Factory<CameraCVFeatureViewModel> {
  private final Provider<CameraCVFeatureRepository> cameraCVFeatureRepositoryProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  public CameraCVFeatureViewModel_Factory(
      Provider<CameraCVFeatureRepository> cameraCVFeatureRepositoryProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    this.cameraCVFeatureRepositoryProvider = cameraCVFeatureRepositoryProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
  }

  /**
   * Each call builds a new view model. The providers, not this class, decide whether the
   * repository and flags manager are shared across those view models.
   */
  @Override
  public CameraCVFeatureViewModel get() {
    return newInstance(cameraCVFeatureRepositoryProvider.get(), featureFlagsManagerProvider.get());
  }

  /**
   * Gives the same result as the public constructor.
   */
  public static CameraCVFeatureViewModel_Factory create(
      Provider<CameraCVFeatureRepository> cameraCVFeatureRepositoryProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    return new CameraCVFeatureViewModel_Factory(cameraCVFeatureRepositoryProvider, featureFlagsManagerProvider);
  }

  public static CameraCVFeatureViewModel newInstance(
      CameraCVFeatureRepository cameraCVFeatureRepository,
      FeatureFlagsManager featureFlagsManager) {
    return new CameraCVFeatureViewModel(cameraCVFeatureRepository, featureFlagsManager);
  }
}

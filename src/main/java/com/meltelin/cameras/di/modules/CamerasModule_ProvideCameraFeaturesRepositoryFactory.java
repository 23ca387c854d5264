/*
 * Builds a CameraFeatureRepository for dependency injection by pulling a CameraFeatureDao, a
 * GetFavoritesUseCase and a ModifyFavoritesUseCase from their providers and passing them to
 * CamerasModule.provideCameraFeaturesRepository. The providers are stored at construction and
 * queried only inside get(), so each get() asks each provider once, in DAO, get-use-case,
 * modify-use-case order. The static helper lets a caller that already holds the three dependencies
 * skip the providers and still get the null check.
 */
package com.meltelin.cameras.di.modules;

import com.meltelin.cameras.apis.domain.GetFavoritesUseCase;
import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase;
import com.meltelin.cameras.persist.CameraFeatureDao;
import com.meltelin.cameras.persist.CameraFeatureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CamerasModule_ProvideCameraFeaturesRepositoryFactory implements Factory<CameraFeatureRepository> {
  private final CamerasModule module;

  private final Provider<CameraFeatureDao> cameraFeatureDaoProvider;

  private final Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider;

  private final Provider<ModifyFavoritesUseCase> modifyFavoritesUseCaseProvider;

  public CamerasModule_ProvideCameraFeaturesRepositoryFactory(CamerasModule module,
      Provider<CameraFeatureDao> cameraFeatureDaoProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<ModifyFavoritesUseCase> modifyFavoritesUseCaseProvider) {
    this.module = module;
    this.cameraFeatureDaoProvider = cameraFeatureDaoProvider;
    this.getFavoritesUseCaseProvider = getFavoritesUseCaseProvider;
    this.modifyFavoritesUseCaseProvider = modifyFavoritesUseCaseProvider;
  }

  @Override
  public CameraFeatureRepository get() {
    // The providers are resolved at call time, not in the constructor, so whether get() returns a
    // fresh or shared repository is decided by the providers and the module method.
    return provideCameraFeaturesRepository(module, cameraFeatureDaoProvider.get(), getFavoritesUseCaseProvider.get(), modifyFavoritesUseCaseProvider.get());
  }

  public static CamerasModule_ProvideCameraFeaturesRepositoryFactory create(CamerasModule module,
      Provider<CameraFeatureDao> cameraFeatureDaoProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<ModifyFavoritesUseCase> modifyFavoritesUseCaseProvider) {
    return new CamerasModule_ProvideCameraFeaturesRepositoryFactory(module, cameraFeatureDaoProvider, getFavoritesUseCaseProvider, modifyFavoritesUseCaseProvider);
  }

  public static CameraFeatureRepository provideCameraFeaturesRepository(CamerasModule instance,
      CameraFeatureDao cameraFeatureDao, GetFavoritesUseCase getFavoritesUseCase,
      ModifyFavoritesUseCase modifyFavoritesUseCase) {
    // A null result from the module method becomes a NullPointerException with this message
    // instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideCameraFeaturesRepository(cameraFeatureDao, getFavoritesUseCase, modifyFavoritesUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}

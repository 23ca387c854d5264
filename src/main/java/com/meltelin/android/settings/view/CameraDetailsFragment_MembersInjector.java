/*
 * Fills the injectable fields of an existing CameraDetailsFragment rather than building one.
 * injectMembers resolves three providers in a fixed order. The ViewModelProvider.Factory is
 * written through VKFragment_MembersInjector's static helper, and the CameraFeatureRepository and
 * StreamQualityManager are then assigned by this class's own static methods. The fragment's fields
 * stay unset until injectMembers runs.
 */
package com.meltelin.android.settings.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.persist.CameraFeatureRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraDetailsFragment_MembersInjector implements MembersInjector<CameraDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider;

  private final Provider<StreamQualityManager> streamQualityManagerProvider;

  public CameraDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cameraFeatureRepositoryProvider = cameraFeatureRepositoryProvider;
    this.streamQualityManagerProvider = streamQualityManagerProvider;
  }

  public static MembersInjector<CameraDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider) {
    return new CameraDetailsFragment_MembersInjector(viewModelFactoryProvider, cameraFeatureRepositoryProvider, streamQualityManagerProvider);
  }

  /**
   * Each call resolves all three providers again and overwrites the fields, so injecting the same
   * fragment twice replaces the earlier values.
   */
  @Override
  public void injectMembers(CameraDetailsFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCameraFeatureRepository(instance, cameraFeatureRepositoryProvider.get());
    injectStreamQualityManager(instance, streamQualityManagerProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so the fragment's field must be reachable
   * from this package. Passing null simply leaves the field null.
   */
  public static void injectCameraFeatureRepository(CameraDetailsFragment instance,
      CameraFeatureRepository cameraFeatureRepository) {
    instance.cameraFeatureRepository = cameraFeatureRepository;
  }

  public static void injectStreamQualityManager(CameraDetailsFragment instance,
      StreamQualityManager streamQualityManager) {
    instance.streamQualityManager = streamQualityManager;
  }
}

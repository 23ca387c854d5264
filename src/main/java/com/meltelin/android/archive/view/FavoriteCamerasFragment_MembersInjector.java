/*
 * Injects three fields into a FavoriteCamerasFragment from providers held since construction.
 * injectMembers first sets the view model factory through the VKFragment injector's static setter,
 * then sets the camera feature repository and the sensor manager with this class's own setters.
 * Each provider is asked once per injectMembers call, so a repeated call replaces all three
 * values.
 */
package com.meltelin.android.archive.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteCamerasFragment_MembersInjector implements MembersInjector<FavoriteCamerasFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public FavoriteCamerasFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cameraFeatureRepositoryProvider = cameraFeatureRepositoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  public static MembersInjector<FavoriteCamerasFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new FavoriteCamerasFragment_MembersInjector(viewModelFactoryProvider, cameraFeatureRepositoryProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteCamerasFragment instance) {
    // Delegates to the VKFragment injector's setter instead of writing the field here, so how that
    // field is set stays in one place for every fragment sharing it.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCameraFeatureRepository(instance, cameraFeatureRepositoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  /**
   * Public and static so code outside injectMembers can set the field directly; it writes the
   * value with no null check, so a null repository is stored as is.
   */
  public static void injectCameraFeatureRepository(FavoriteCamerasFragment instance,
      CameraFeatureRepository cameraFeatureRepository) {
    instance.cameraFeatureRepository = cameraFeatureRepository;
  }

  public static void injectSensorManager(FavoriteCamerasFragment instance, SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }
}

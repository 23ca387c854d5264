/*
 * Fills the injectable fields of a FloorPlanFragment: injectMembers first sets the view-model
 * factory through VKFragment_MembersInjector, then sets the camera feature repository through this
 * class's own static helper. Both values are taken from their providers on each call, and the
 * static helpers can also be called with a value in hand, without a provider.
 */
package com.meltelin.android.floorplans.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.persist.CameraFeatureRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FloorPlanFragment_MembersInjector implements MembersInjector<FloorPlanFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider;

  public FloorPlanFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cameraFeatureRepositoryProvider = cameraFeatureRepositoryProvider;
  }

  public static MembersInjector<FloorPlanFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider) {
    return new FloorPlanFragment_MembersInjector(viewModelFactoryProvider, cameraFeatureRepositoryProvider);
  }

  @Override
  public void injectMembers(FloorPlanFragment instance) {
    // The view-model factory is set through the VKFragment injector before this class's own field,
    // so members from the supertype side are filled first.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCameraFeatureRepository(instance, cameraFeatureRepositoryProvider.get());
  }

  public static void injectCameraFeatureRepository(FloorPlanFragment instance,
      CameraFeatureRepository cameraFeatureRepository) {
    // Direct assignment means cameraFeatureRepository must stay visible to this package; making it
    // private would stop this line from compiling.
    instance.cameraFeatureRepository = cameraFeatureRepository;
  }
}

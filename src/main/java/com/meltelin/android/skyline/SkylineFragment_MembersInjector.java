/*
 * Populates a SkylineFragment with its view-model factory, SkylinePreferences,
 * StreamQualityManager, SensorContextCameraUseCase and SensorManager. injectMembers draws one
 * value from each of the five providers and writes them in a fixed order. It starts with the
 * view-model factory through the VKFragment injector and then assigns the four fields set in this
 * class. The public static setters let a caller set any single field without touching the others.
 */
package com.meltelin.android.skyline;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.sensors.domain.SensorContextCameraUseCase;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkylineFragment_MembersInjector implements MembersInjector<SkylineFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SkylinePreferences> skylinePreferencesProvider;

  private final Provider<StreamQualityManager> streamQualityManagerProvider;

  private final Provider<SensorContextCameraUseCase> sensorContextCameraUseCaseProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SkylineFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SkylinePreferences> skylinePreferencesProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider,
      Provider<SensorContextCameraUseCase> sensorContextCameraUseCaseProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.skylinePreferencesProvider = skylinePreferencesProvider;
    this.streamQualityManagerProvider = streamQualityManagerProvider;
    this.sensorContextCameraUseCaseProvider = sensorContextCameraUseCaseProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  public static MembersInjector<SkylineFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SkylinePreferences> skylinePreferencesProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider,
      Provider<SensorContextCameraUseCase> sensorContextCameraUseCaseProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new SkylineFragment_MembersInjector(viewModelFactoryProvider, skylinePreferencesProvider, streamQualityManagerProvider, sensorContextCameraUseCaseProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(SkylineFragment instance) {
    // The view-model factory goes first and through the VKFragment injector, as in
    // BaseSkylineFragment_MembersInjector, because this class does not assign that field itself.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Each provider is queried anew on every injectMembers call; whether the same object comes
    // back depends on how that provider is scoped, not on this class.
    injectSkylinePreferences(instance, skylinePreferencesProvider.get());
    injectStreamQualityManager(instance, streamQualityManagerProvider.get());
    injectSensorContextCameraUseCase(instance, sensorContextCameraUseCaseProvider.get());
    // SensorManager is set last; if a provider throws partway through, the fields written before
    // it stay set, because no step is rolled back.
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  public static void injectSkylinePreferences(SkylineFragment instance,
      SkylinePreferences skylinePreferences) {
    // Assigns the field directly and overwrites any earlier value; a null argument is stored as
    // is, because no check is made.
    instance.skylinePreferences = skylinePreferences;
  }

  public static void injectStreamQualityManager(SkylineFragment instance,
      StreamQualityManager streamQualityManager) {
    instance.streamQualityManager = streamQualityManager;
  }

  public static void injectSensorContextCameraUseCase(SkylineFragment instance,
      SensorContextCameraUseCase sensorContextCameraUseCase) {
    instance.sensorContextCameraUseCase = sensorContextCameraUseCase;
  }

  public static void injectSensorManager(SkylineFragment instance,
      SensorManager sensorManager) {
    // Same direct assignment as the other setters, with no null check; called on its own, it
    // changes only this field.
    instance.sensorManager = sensorManager;
  }
}

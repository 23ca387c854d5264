/*
 * Fills the injectable fields of a SitesPreviewFragment. The constructor stores four providers.
 * injectMembers takes one value from each and writes it into the fragment. It sets the view model
 * factory first through VKFragment_MembersInjector, then the app data use case, the sensor manager
 * and the init repository through this class's static inject methods. Each static method assigns
 * exactly one field, so it can be called on its own.
 */
package com.meltelin.android.camera.sites;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SitesPreviewFragment_MembersInjector implements MembersInjector<SitesPreviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<AppInitRepository> initRepoProvider;

  public SitesPreviewFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppInitRepository> initRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<SitesPreviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppInitRepository> initRepoProvider) {
    return new SitesPreviewFragment_MembersInjector(viewModelFactoryProvider, appDataUseCaseProvider, sensorManagerProvider, initRepoProvider);
  }

  @Override
  public void injectMembers(SitesPreviewFragment instance) {
    // The view model factory field belongs to the VKFragment level, so its injector sets it before
    // the fragment's own three fields. Every provider is read once per injectMembers call, in the
    // order shown.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
  }

  /**
   * Assigns the argument straight to the fragment's field, replacing any earlier value, including
   * with null.
   */
  public static void injectAppDataUseCase(SitesPreviewFragment instance,
      AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }

  public static void injectSensorManager(SitesPreviewFragment instance,
      SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  /**
   * Writes the init repository field directly, like the other two static inject methods.
   */
  public static void injectInitRepo(SitesPreviewFragment instance, AppInitRepository initRepo) {
    instance.initRepo = initRepo;
  }
}

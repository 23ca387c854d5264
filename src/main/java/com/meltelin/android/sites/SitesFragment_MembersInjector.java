/*
 * Populates nine dependencies on an existing SitesFragment, one provider per dependency.
 * injectMembers resolves the providers in a fixed sequence and writes each result. The
 * ViewModelProvider.Factory goes through VKFragment_MembersInjector's static helper, and the other
 * eight go through this class's own static inject methods, each a direct field assignment. No
 * fragment is built here, and its fields hold nothing until injectMembers has run.
 */
package com.meltelin.android.sites;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.sites.filter.SitesFilterController;
import com.meltelin.android.sites.filter.SitesPreferences;
import com.meltelin.android.sites.helper.SitesBindableItemHelper;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SitesFragment_MembersInjector implements MembersInjector<SitesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider;

  private final Provider<StreamQualityManager> streamQualityManagerProvider;

  private final Provider<SitesBindableItemHelper> sitesBindableItemHelperProvider;

  private final Provider<SitesPreferences> sitesPreferencesProvider;

  private final Provider<SitesFilterController> sitesFilterControllerProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  /**
   * All nine providers are stored as given, without null checks. A null provider fails only when
   * injectMembers calls get() on it, and by then the fields earlier in the sequence have already
   * been assigned.
   */
  public SitesFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider,
      Provider<SitesBindableItemHelper> sitesBindableItemHelperProvider,
      Provider<SitesPreferences> sitesPreferencesProvider,
      Provider<SitesFilterController> sitesFilterControllerProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.cameraFeatureRepositoryProvider = cameraFeatureRepositoryProvider;
    this.streamQualityManagerProvider = streamQualityManagerProvider;
    this.sitesBindableItemHelperProvider = sitesBindableItemHelperProvider;
    this.sitesPreferencesProvider = sitesPreferencesProvider;
    this.sitesFilterControllerProvider = sitesFilterControllerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  /**
   * The nine parameters are passed by position, but each has a distinct provider type, so a
   * swapped pair fails to compile rather than injecting the wrong object.
   */
  public static MembersInjector<SitesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CameraFeatureRepository> cameraFeatureRepositoryProvider,
      Provider<StreamQualityManager> streamQualityManagerProvider,
      Provider<SitesBindableItemHelper> sitesBindableItemHelperProvider,
      Provider<SitesPreferences> sitesPreferencesProvider,
      Provider<SitesFilterController> sitesFilterControllerProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new SitesFragment_MembersInjector(viewModelFactoryProvider, adminRepositoryProvider, cameraFeatureRepositoryProvider, streamQualityManagerProvider, sitesBindableItemHelperProvider, sitesPreferencesProvider, sitesFilterControllerProvider, sensorManagerProvider, appDataUseCaseProvider);
  }

  /**
   * Fields are written in the order shown. If any provider's get() throws, the fields before it
   * keep their new values and those after it are left untouched. Calling this again on the same
   * fragment resolves every provider anew and overwrites all nine fields.
   */
  @Override
  public void injectMembers(SitesFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectCameraFeatureRepository(instance, cameraFeatureRepositoryProvider.get());
    injectStreamQualityManager(instance, streamQualityManagerProvider.get());
    injectSitesBindableItemHelper(instance, sitesBindableItemHelperProvider.get());
    injectSitesPreferences(instance, sitesPreferencesProvider.get());
    injectSitesFilterController(instance, sitesFilterControllerProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
  }

  /**
   * Each static injector below is a bare assignment to a field that must be reachable from this
   * package, so making one of those fields private breaks these methods. Null arguments are stored
   * unchanged.
   */
  public static void injectAdminRepository(SitesFragment instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectCameraFeatureRepository(SitesFragment instance,
      CameraFeatureRepository cameraFeatureRepository) {
    instance.cameraFeatureRepository = cameraFeatureRepository;
  }

  public static void injectStreamQualityManager(SitesFragment instance,
      StreamQualityManager streamQualityManager) {
    instance.streamQualityManager = streamQualityManager;
  }

  public static void injectSitesBindableItemHelper(SitesFragment instance,
      SitesBindableItemHelper sitesBindableItemHelper) {
    instance.sitesBindableItemHelper = sitesBindableItemHelper;
  }

  public static void injectSitesPreferences(SitesFragment instance,
      SitesPreferences sitesPreferences) {
    instance.sitesPreferences = sitesPreferences;
  }

  public static void injectSitesFilterController(SitesFragment instance,
      SitesFilterController sitesFilterController) {
    instance.sitesFilterController = sitesFilterController;
  }

  /**
   * SensorManager here is the same type that the sensor view model factories depend on, taken from
   * its own provider.
   */
  public static void injectSensorManager(SitesFragment instance, SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  /**
   * AppDataUseCase is likewise the type that SensorSettingsViewModel_Factory passes to its view
   * model.
   */
  public static void injectAppDataUseCase(SitesFragment instance, AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }
}

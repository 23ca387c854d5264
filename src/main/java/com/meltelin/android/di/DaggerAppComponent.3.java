package com.meltelin.android.di;

import com.google.common.collect.ImmutableMap;
import com.meltelin.android.MeltelinActivity;
import com.meltelin.android.activities.SamlRedirectActivity;
import com.meltelin.android.archive.view.FavoriteCamerasFragment;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesFaceSearchResultsFragment;
import com.meltelin.android.camera.people.view.FaceSearchFragment;
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment;
import com.meltelin.android.camera.people.view.PeopleHistoryFragment;
import com.meltelin.android.camera.people.view.ProfileFragment;
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment;
import com.meltelin.android.camera.sites.SitesPreviewFragment;
import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment;
import com.meltelin.android.camera.vehicle.view.VehicleFragment;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesContactSelectFragment;
import com.meltelin.android.contacts.view.ContactSelectFragment;
import com.meltelin.android.dashboard.view.OfflineStatsFragment;
import com.meltelin.android.dashboard.view.OrgDashboardFragment;
import com.meltelin.android.dashboard.view.SiteDashboardFragment;
import com.meltelin.android.developer.FeatureFlagsFragment;
import com.meltelin.android.di.modules.ActivityModule_ProvidesAuthActivity;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraDetailsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraFilterFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFavoriteCamerasFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFeatureFlagsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFloorPlanFragment;
import com.meltelin.android.events.notifications.ui.NotificationsFragment;
import com.meltelin.android.faces.di.FacesModule_ProvidesFaceSearchFragment;
import com.meltelin.android.floorplans.view.FloorPlanFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueCreateOrgFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueEmptyFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingDialogFragment;
import com.meltelin.android.ftue.view.FtueCreateOrgFragment;
import com.meltelin.android.ftue.view.FtueEmptyFragment;
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment;
import com.meltelin.android.ftue.view.FtueLoadingFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesFindPeopleFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceQRFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsContainerFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesBatchEditCamerasFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesDeleteCameraFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraFocusFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraInformationFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraZoomFragment;
import com.meltelin.android.install.view.AddDeviceFragment;
import com.meltelin.android.install.view.AddDeviceQRFragment;
import com.meltelin.android.install.view.AddProductsContainerFragment;
import com.meltelin.android.install.view.AddProductsFragment;
import com.meltelin.android.install.view.BatchEditCamerasFragment;
import com.meltelin.android.install.view.DeleteCameraFragment;
import com.meltelin.android.install.view.EditCameraFocusFragment;
import com.meltelin.android.install.view.EditCameraInformationFragment;
import com.meltelin.android.install.view.EditCameraZoomFragment;
import com.meltelin.android.login.AuthActivity;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateAccountFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateOrgFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateShortNameFragment;
import com.meltelin.android.login.view.CreateAccountFragment;
import com.meltelin.android.login.view.CreateEmailFragment;
import com.meltelin.android.login.view.CreateOrgFragment;
import com.meltelin.android.login.view.CreateShortNameFragment;
import com.meltelin.android.login.view.LoginEmailFragment;
import com.meltelin.android.login.view.LoginPasswordFragment;
import com.meltelin.android.login.view.LoginShortNameFragment;
import com.meltelin.android.login.view.LoginTwoFactorFragment;
import com.meltelin.android.login.view.Setup2FAAuthAppFragment;
import com.meltelin.android.login.view.Setup2FACompleteFragment;
import com.meltelin.android.login.view.Setup2FAMethodFragment;
import com.meltelin.android.login.view.Setup2FASmsFragment;
import com.meltelin.android.login.view.Verify2FAAuthAppFragment;
import com.meltelin.android.login.view.Verify2FASmsFragment;
import com.meltelin.android.motionsearch.MotionSearchFragment;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService;
import com.meltelin.android.search.view.FindPeopleFragment;
import com.meltelin.android.search.view.OrgSearchFragment;
import com.meltelin.android.search.view.SearchByPhotoFragment;
import com.meltelin.android.security.LockScreenActivity;
import com.meltelin.android.security.SecuritySettingsFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment;
import com.meltelin.android.sensor.view.ScalePickerFragment;
import com.meltelin.android.sensor.view.SensorDetailsFragment;
import com.meltelin.android.sensor.view.SensorSettingsFragment;
import com.meltelin.android.settings.view.CameraDetailsFragment;
import com.meltelin.android.share.link.view.ShareFragment;
import com.meltelin.android.sites.SitesFragment;
import com.meltelin.android.sites.filter.CameraFilterFragment;
import com.meltelin.android.siteselector.view.SiteSelectorFragment;
import com.meltelin.android.skyline.SkylineFragment;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that maps each injectable activity, fragment and service class to the factory for
 * its own subcomponent. Holds one Provider per factory, so a factory is only obtained when an
 * instance of its class is injected.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each factory provider below must be assigned before the injector map is built, because the map
   * builder rejects null values with a NullPointerException.
   */
  private Provider<FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory> favoriteCamerasFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory> cameraDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory> cameraFilterFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory> floorPlanFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory> featureFlagsFragmentSubcomponentFactoryProvider;

  private Provider<FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory> faceSearchResultsFragmentSubcomponentFactoryProvider;

  private Provider<FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory> ftueCreateOrgFragmentSubcomponentFactoryProvider;

  private Provider<FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory> ftueEmptyFragmentSubcomponentFactoryProvider;

  private Provider<FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory> ftueLoadingDialogFragmentSubcomponentFactoryProvider;

  private Provider<IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory> findPeopleFragmentSubcomponentFactoryProvider;

  private Provider<FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory> faceSearchFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory> addDeviceFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory> addDeviceQRFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory> addProductsFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory> batchEditCamerasFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory> deleteCameraFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory> editCameraFocusFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory> editCameraInformationFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory> editCameraZoomFragmentSubcomponentFactoryProvider;

  private Provider<InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent.Factory> addProductsContainerFragmentSubcomponentFactoryProvider;

  private Provider<ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.Factory> contactSelectFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.Factory> createAccountFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.Factory> createEmailFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.Factory> createOrgFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.Factory> createShortNameFragmentSubcomponentFactoryProvider;

  /**
   * Keyed under AuthActivity.class in the injector map; the field's type comes from the activity
   * module, while the fragment providers above come from their feature modules.
   */
  private Provider<ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory> authActivitySubcomponentFactoryProvider;

  /**
   * Builds the class-to-factory map for dispatching injection. A new immutable map is built on
   * every call, but the providers are only stored, not invoked, so no subcomponent factory is
   * created here. Insertion order is kept by ImmutableMap, and lookups are by exact key, so the
   * order has no effect on which factory is chosen.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The expected size of 65 equals the number of put calls below and only pre-sizes the builder.
    // If it drifts from the real count the map still builds correctly, with some extra resizing.
    // Each key may appear only once: build() throws IllegalArgumentException on a duplicate class.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(65)
        .put(MeltelinActivity.class, (Provider) meltelinActivitySubcomponentFactoryProvider)
        .put(AuthActivity.class, (Provider) authActivitySubcomponentFactoryProvider)
        .put(SamlRedirectActivity.class, (Provider) samlRedirectActivitySubcomponentFactoryProvider)
        .put(LockScreenActivity.class, (Provider) lockScreenActivitySubcomponentFactoryProvider)
        .put(SitesFragment.class, (Provider) sitesFragmentSubcomponentFactoryProvider)
        .put(FavoriteCamerasFragment.class, (Provider) favoriteCamerasFragmentSubcomponentFactoryProvider)
        .put(CameraDetailsFragment.class, (Provider) cameraDetailsFragmentSubcomponentFactoryProvider)
        .put(CameraFilterFragment.class, (Provider) cameraFilterFragmentSubcomponentFactoryProvider)
        .put(FloorPlanFragment.class, (Provider) floorPlanFragmentSubcomponentFactoryProvider)
        .put(SkylineFragment.class, (Provider) skylineFragmentSubcomponentFactoryProvider)
        .put(OrgSearchFragment.class, (Provider) orgSearchFragmentSubcomponentFactoryProvider)
        .put(SecuritySettingsFragment.class, (Provider) securitySettingsFragmentSubcomponentFactoryProvider)
        .put(SiteSelectorFragment.class, (Provider) siteSelectorFragmentSubcomponentFactoryProvider)
        .put(SitesPreviewFragment.class, (Provider) sitesPreviewFragmentSubcomponentFactoryProvider)
        .put(FeatureFlagsFragment.class, (Provider) featureFlagsFragmentSubcomponentFactoryProvider)
        .put(VFirebaseMessagingService.class, (Provider) vFirebaseMessagingServiceSubcomponentFactoryProvider)
        .put(NotificationsFragment.class, (Provider) notificationsFragmentSubcomponentFactoryProvider)
        .put(VehicleFragment.class, (Provider) vehicleFragmentSubcomponentFactoryProvider)
        .put(SearchVehicleFragment.class, (Provider) searchVehicleFragmentSubcomponentFactoryProvider)
        .put(FaceSearchResultsFragment.class, (Provider) faceSearchResultsFragmentSubcomponentFactoryProvider)
        .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider)
        .put(PeopleHistoryFragment.class, (Provider) peopleHistoryFragmentSubcomponentFactoryProvider)
        .put(SearchPeopleHistoryFragment.class, (Provider) searchPeopleHistoryFragmentSubcomponentFactoryProvider)
        .put(MotionSearchFragment.class, (Provider) motionSearchFragmentSubcomponentFactoryProvider)
        .put(FtueCreateOrgFragment.class, (Provider) ftueCreateOrgFragmentSubcomponentFactoryProvider)
        .put(FtueEmptyFragment.class, (Provider) ftueEmptyFragmentSubcomponentFactoryProvider)
        .put(FtueLoadingDialogFragment.class, (Provider) ftueLoadingDialogFragmentSubcomponentFactoryProvider)
        .put(FtueLoadingFragment.class, (Provider) ftueLoadingFragmentSubcomponentFactoryProvider)
        .put(FtueWelcomeFragment.class, (Provider) ftueWelcomeFragmentSubcomponentFactoryProvider)
        .put(FindPeopleFragment.class, (Provider) findPeopleFragmentSubcomponentFactoryProvider)
        .put(SearchByPhotoFragment.class, (Provider) searchByPhotoFragmentSubcomponentFactoryProvider)
        .put(FaceSearchFragment.class, (Provider) faceSearchFragmentSubcomponentFactoryProvider)
        .put(OrgDashboardFragment.class, (Provider) orgDashboardFragmentSubcomponentFactoryProvider)
        .put(OfflineStatsFragment.class, (Provider) offlineStatsFragmentSubcomponentFactoryProvider)
        .put(SiteDashboardFragment.class, (Provider) siteDashboardFragmentSubcomponentFactoryProvider)
        .put(AddDeviceFragment.class, (Provider) addDeviceFragmentSubcomponentFactoryProvider)
        .put(AddDeviceQRFragment.class, (Provider) addDeviceQRFragmentSubcomponentFactoryProvider)
        .put(AddProductsFragment.class, (Provider) addProductsFragmentSubcomponentFactoryProvider)
        .put(BatchEditCamerasFragment.class, (Provider) batchEditCamerasFragmentSubcomponentFactoryProvider)
        .put(DeleteCameraFragment.class, (Provider) deleteCameraFragmentSubcomponentFactoryProvider)
        .put(EditCameraFocusFragment.class, (Provider) editCameraFocusFragmentSubcomponentFactoryProvider)
        .put(EditCameraInformationFragment.class, (Provider) editCameraInformationFragmentSubcomponentFactoryProvider)
        .put(EditCameraZoomFragment.class, (Provider) editCameraZoomFragmentSubcomponentFactoryProvider)
        .put(AddProductsContainerFragment.class, (Provider) addProductsContainerFragmentSubcomponentFactoryProvider)
        .put(SensorSettingsFragment.class, (Provider) sensorSettingsFragmentSubcomponentFactoryProvider)
        .put(SensorDetailsFragment.class, (Provider) sensorDetailsFragmentSubcomponentFactoryProvider)
        .put(SensorAlertFragment.class, (Provider) sensorAlertFragmentSubcomponentFactoryProvider)
        .put(SensorAlertSettingsFragment.class, (Provider) sensorAlertSettingsFragmentSubcomponentFactoryProvider)
        .put(ScalePickerFragment.class, (Provider) scalePickerFragmentSubcomponentFactoryProvider)
        .put(ContactSelectFragment.class, (Provider) contactSelectFragmentSubcomponentFactoryProvider)
        .put(ShareFragment.class, (Provider) shareFragmentSubcomponentFactoryProvider)
        .put(CreateAccountFragment.class, (Provider) createAccountFragmentSubcomponentFactoryProvider)
        .put(CreateEmailFragment.class, (Provider) createEmailFragmentSubcomponentFactoryProvider)
        .put(CreateOrgFragment.class, (Provider) createOrgFragmentSubcomponentFactoryProvider)
        .put(CreateShortNameFragment.class, (Provider) createShortNameFragmentSubcomponentFactoryProvider)
        .put(LoginEmailFragment.class, (Provider) loginEmailFragmentSubcomponentFactoryProvider)
        .put(LoginPasswordFragment.class, (Provider) loginPasswordFragmentSubcomponentFactoryProvider)
        .put(LoginShortNameFragment.class, (Provider) loginShortNameFragmentSubcomponentFactoryProvider)
        .put(LoginTwoFactorFragment.class, (Provider) loginTwoFactorFragmentSubcomponentFactoryProvider)
        .put(Setup2FAAuthAppFragment.class, (Provider) setup2FAAuthAppFragmentSubcomponentFactoryProvider)
        .put(Setup2FACompleteFragment.class, (Provider) setup2FACompleteFragmentSubcomponentFactoryProvider)
        .put(Setup2FAMethodFragment.class, (Provider) setup2FAMethodFragmentSubcomponentFactoryProvider)
        .put(Setup2FASmsFragment.class, (Provider) setup2FASmsFragmentSubcomponentFactoryProvider)
        .put(Verify2FAAuthAppFragment.class, (Provider) verify2FAAuthAppFragmentSubcomponentFactoryProvider)
        .put(Verify2FASmsFragment.class, (Provider) verify2FASmsFragmentSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Creates the injector used to inject activities, fragments and services. Each call builds a new
   * map and a new injector instance.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The first map is keyed by Class; the second, keyed by class name, is left empty, so only the
    // Class-keyed bindings above can match. Dagger matches the runtime class of the object being
    // injected, not its supertypes. A subclass of a listed fragment therefore needs its own entry,
    // or injection fails with IllegalArgumentException.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Returns a new AppDataUseCase on every call. The repository passed in comes from
   * provideAppInitRepositoryProvider, so whether calls share one repository depends on how that
   * provider is bound.
   */
  private AppDataUseCase getAppDataUseCase() {
    // The repository is fetched at construction time, so the use case keeps the instance that was
    // current when it was created.
    return new AppDataUseCase(provideAppInitRepositoryProvider.get());
  }
}

package com.meltelin.android.di;

import android.app.Application;
import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesFaceSearchResultsFragment;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesProfileFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesPeopleHistoryFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment;
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel_Factory;
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel_Factory;
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel_Factory;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesSearchVehicleFragment;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesVehicleFragment;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel_Factory;
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel_Factory;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesContactSelectFragment;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesShareFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOfflineStatsFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOrgDashboardFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesSiteDashboardFragment;
import com.meltelin.android.di.modules.ActivityModule_ProvidesAuthActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesLockScreenActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesSamlRedirectActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesMeltelinActivity;
import com.meltelin.android.di.modules.AppModule;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraDetailsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraFilterFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFavoriteCamerasFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFeatureFlagsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFloorPlanFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesOrgSearchFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSecuritySettingsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSiteSelectorFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesPreviewFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSkylineFragment;
import com.meltelin.android.di.modules.ServiceModule_ProvidesVFirebaseMessagingService;
import com.meltelin.android.events.notifications.di.NotificationsInterfaceModule_ProvidesNotificationsFragment;
import com.meltelin.android.events.notifications.di.NotificationsModule;
import com.meltelin.android.events.notifications.di.NotificationsModule_ProvideNotificationsNetworkHelperFactory;
import com.meltelin.android.events.notifications.di.NotificationsModule_ProvideNotificationsRepositoryFactory;
import com.meltelin.android.events.notifications.di.NotificationsModule_ProvideNotificationsRequestManagerFactory;
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel_Factory;
import com.meltelin.android.faces.di.FacesModule_ProvidesFaceSearchFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueCreateOrgFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueEmptyFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingDialogFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueWelcomeFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesFindPeopleFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesSearchByPhotoFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceQRFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsContainerFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesBatchEditCamerasFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesDeleteCameraFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraFocusFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraInformationFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraZoomFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateAccountFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateOrgFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateShortNameFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginPasswordFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginShortNameFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginTwoFactorFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FAAuthAppFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FACompleteFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FAMethodFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FASmsFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesVerify2FAAuthAppFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesVerify2FASmsFragment;
import com.meltelin.android.motionsearch.di.MotionModule_ProvidesMotionSearchFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesScalePickerFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertSettingsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorDetailsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorSettingsFragment;
import com.meltelin.android.settings.di.SettingsModule;
import com.meltelin.android.sites.di.SitesModule;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel_Factory;
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel_Factory;
import com.meltelin.android.util.feature.di.FeatureFlagsModule;
import com.meltelin.cameras.di.modules.CamerasModule;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule_ProvideAdminNetworkHelperFactory;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule_ProvideAdminRepositoryFactory;
import com.meltelin.core_infra.appinit.di.AppInitModule;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitDaoFactory;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitNetworkHelperFactory;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitRepositoryFactory;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase_Factory;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule;
import com.meltelin.core_infra.login.di.LoginRepositoryModule;
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvideLoginNetworkHelperFactory;
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvideLoginRepositoryFactory;
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvidesLinkedAccountManagerFactory;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule;
import com.meltelin.core_infra.organization.di.OrganizationModule;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleRepositoryFactory;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleRequestManagerFactory;
import com.meltelin.core_infra.search.di.SearchRepositoryModule;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorDaoFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorManagerFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorNetworkHelperFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorReadingDaoFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorRepositoryFactory;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule;
import com.meltelin.core_infra.user.di.UserModule;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleRepositoryFactory;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleRequestManagerFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Root component behind AppComponent. Every provider wrapped in DoubleCheck.provider builds its
 * object on the first get() and then returns that same object. It does this once per
 * DaggerAppComponent instance, not once per process, so singleton behaviour holds only while the
 * app keeps a single component. Providers left unwrapped build a new object on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application handed to initialize. The DAO and request-manager factories below read
   * it, so it must be assigned before any of them is created.
   */
  private Provider<Application> applicationProvider;

  /**
   * Unscoped: each get() builds a new AppInitRefresherViewModel on top of a new AppDataUseCase.
   */
  private Provider<AppInitRefresherViewModel> appInitRefresherViewModelProvider;

  /**
   * Unscoped like its callers. Two view-model factories share this provider, but each use case it
   * builds wraps the one cached app-init repository.
   */
  private Provider<AppDataUseCase> appDataUseCaseProvider;

  /**
   * Takes the same three inputs as the single-vehicle view model. It shares that model's cached
   * vehicle repository but gets its own request manager, because that provider is not cached.
   */
  private Provider<CrossCameraVehicleViewModel> crossCameraVehicleViewModelProvider;

  /**
   * Subcomponent factory providers hold no cached value. Each get() returns a fresh factory, so
   * callers must not rely on getting the same factory object twice.
   */
  private Provider<ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory> authActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.Factory> lockScreenActivitySubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory> favoriteCamerasFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory> cameraDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory> cameraFilterFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory> floorPlanFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory> featureFlagsFragmentSubcomponentFactoryProvider;

  private Provider<FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory> faceSearchResultsFragmentSubcomponentFactoryProvider;

  private Provider<FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory> ftueCreateOrgFragmentSubcomponentFactoryProvider;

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
   * Wires every provider this component serves. Each create(...) call captures the provider fields
   * as they stand at that moment. A provider must therefore be assigned before any factory that
   * takes it, or that factory keeps a null and fails on its first get(). Only a provider's first
   * get() does real construction, so the statement order here decides what is captured, not what
   * is built first.
   */
  private void initialize(final AppModule appModule, final CrossCameraRepositoryModule crossCameraRepositoryModule, final CamerasModule camerasModule, final NotificationsModule notificationsModule, final VehicleRepositoryModule vehicleRepositoryModule, final CrossCameraModule crossCameraModule, final PeopleRepositoryModule peopleRepositoryModule, final MotionRepositoryModule motionRepositoryModule, final AdminRepositoryModule adminRepositoryModule, final OrganizationModule organizationModule, final AppInitModule appInitModule, final UserModule userModule, final IdentityRepositoryModule identityRepositoryModule, final SettingsModule settingsModule, final FeatureFlagsModule featureFlagsModule, final FeatureFlagsRepositoryModule featureFlagsRepositoryModule, final FacesRepositoryModule facesRepositoryModule, final SearchRepositoryModule searchRepositoryModule, final StatsRepositoryModule statsRepositoryModule, final CameraCVFeatureRepositoryModule cameraCVFeatureRepositoryModule, final SensorRepositoryModule sensorRepositoryModule, final ContactsRepositoryModule contactsRepositoryModule, final LoginRepositoryModule loginRepositoryModule, final SitesModule sitesModule, final CameraSettingsRepositoryModule cameraSettingsRepositoryModule, 
      final Application applicationParam) {
    // The subcomponent factory providers come first because they take no other provider as input.
    // get() creates a new factory each time and caches nothing.
    this.meltelinActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.Factory get() {
        return new MeltelinActivitySubcomponentFactory();
      }
    };
    this.authActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory get() {
        return new AuthActivitySubcomponentFactory();
      }
    };
    this.samlRedirectActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent.Factory get() {
        return new SamlRedirectActivitySubcomponentFactory();
      }
    };
    this.lockScreenActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.Factory get() {
        return new LockScreenActivitySubcomponentFactory();
      }
    };
    // Fragment subcomponent factories follow the same per-call pattern as the activity ones above.
    // None of them takes a constructor argument, so their order among themselves does not matter.
    this.sitesFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.Factory get() {
        return new SitesFragmentSubcomponentFactory();
      }
    };
    this.favoriteCamerasFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory get() {
        return new FavoriteCamerasFragmentSubcomponentFactory();
      }
    };
    this.cameraDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory get() {
        return new CameraDetailsFragmentSubcomponentFactory();
      }
    };
    this.cameraFilterFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory get() {
        return new CameraFilterFragmentSubcomponentFactory();
      }
    };
    this.floorPlanFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory get() {
        return new FloorPlanFragmentSubcomponentFactory();
      }
    };
    this.skylineFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.Factory get() {
        return new SkylineFragmentSubcomponentFactory();
      }
    };
    this.orgSearchFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent.Factory get() {
        return new OrgSearchFragmentSubcomponentFactory();
      }
    };
    this.securitySettingsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Factory get() {
        return new SecuritySettingsFragmentSubcomponentFactory();
      }
    };
    this.siteSelectorFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent.Factory get() {
        return new SiteSelectorFragmentSubcomponentFactory();
      }
    };
    this.sitesPreviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.Factory get() {
        return new SitesPreviewFragmentSubcomponentFactory();
      }
    };
    this.featureFlagsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory get() {
        return new FeatureFlagsFragmentSubcomponentFactory();
      }
    };
    // The messaging service gets its own subcomponent factory in the same way as the activities
    // and fragments. Each get() builds a new factory.
    this.vFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.Factory get() {
        return new VFirebaseMessagingServiceSubcomponentFactory();
      }
    };
    this.notificationsFragmentSubcomponentFactoryProvider = new Provider<NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent.Factory>() {
      @Override
      public NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent.Factory get() {
        return new NotificationsFragmentSubcomponentFactory();
      }
    };
    this.vehicleFragmentSubcomponentFactoryProvider = new Provider<VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory>() {
      @Override
      public VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory get() {
        return new VehicleFragmentSubcomponentFactory();
      }
    };
    this.searchVehicleFragmentSubcomponentFactoryProvider = new Provider<VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory>() {
      @Override
      public VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory get() {
        return new SearchVehicleFragmentSubcomponentFactory();
      }
    };
    this.faceSearchResultsFragmentSubcomponentFactoryProvider = new Provider<FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory>() {
      @Override
      public FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory get() {
        return new FaceSearchResultsFragmentSubcomponentFactory();
      }
    };
    this.profileFragmentSubcomponentFactoryProvider = new Provider<FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.Factory>() {
      @Override
      public FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.Factory get() {
        return new ProfileFragmentSubcomponentFactory();
      }
    };
    this.peopleHistoryFragmentSubcomponentFactoryProvider = new Provider<PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.Factory>() {
      @Override
      public PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.Factory get() {
        return new PeopleHistoryFragmentSubcomponentFactory();
      }
    };
    this.searchPeopleHistoryFragmentSubcomponentFactoryProvider = new Provider<PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory>() {
      @Override
      public PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory get() {
        return new SearchPeopleHistoryFragmentSubcomponentFactory();
      }
    };
    this.motionSearchFragmentSubcomponentFactoryProvider = new Provider<MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.Factory>() {
      @Override
      public MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.Factory get() {
        return new MotionSearchFragmentSubcomponentFactory();
      }
    };
    this.ftueCreateOrgFragmentSubcomponentFactoryProvider = new Provider<FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory>() {
      @Override
      public FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory get() {
        return new FtueCreateOrgFragmentSubcomponentFactory();
      }
    };
    this.ftueEmptyFragmentSubcomponentFactoryProvider = new Provider<FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory>() {
      @Override
      public FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory get() {
        return new FtueEmptyFragmentSubcomponentFactory();
      }
    };
    this.ftueLoadingDialogFragmentSubcomponentFactoryProvider = new Provider<FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory>() {
      @Override
      public FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory get() {
        return new FtueLoadingDialogFragmentSubcomponentFactory();
      }
    };
    this.ftueLoadingFragmentSubcomponentFactoryProvider = new Provider<FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.Factory>() {
      @Override
      public FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.Factory get() {
        return new FtueLoadingFragmentSubcomponentFactory();
      }
    };
    this.ftueWelcomeFragmentSubcomponentFactoryProvider = new Provider<FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.Factory>() {
      @Override
      public FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.Factory get() {
        return new FtueWelcomeFragmentSubcomponentFactory();
      }
    };
    this.findPeopleFragmentSubcomponentFactoryProvider = new Provider<IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory>() {
      @Override
      public IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory get() {
        return new FindPeopleFragmentSubcomponentFactory();
      }
    };
    this.searchByPhotoFragmentSubcomponentFactoryProvider = new Provider<IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.Factory>() {
      @Override
      public IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.Factory get() {
        return new SearchByPhotoFragmentSubcomponentFactory();
      }
    };
    this.faceSearchFragmentSubcomponentFactoryProvider = new Provider<FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory>() {
      @Override
      public FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory get() {
        return new FaceSearchFragmentSubcomponentFactory();
      }
    };
    this.orgDashboardFragmentSubcomponentFactoryProvider = new Provider<DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.Factory>() {
      @Override
      public DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.Factory get() {
        return new OrgDashboardFragmentSubcomponentFactory();
      }
    };
    this.offlineStatsFragmentSubcomponentFactoryProvider = new Provider<DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.Factory>() {
      @Override
      public DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.Factory get() {
        return new OfflineStatsFragmentSubcomponentFactory();
      }
    };
    this.siteDashboardFragmentSubcomponentFactoryProvider = new Provider<DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.Factory>() {
      @Override
      public DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.Factory get() {
        return new SiteDashboardFragmentSubcomponentFactory();
      }
    };
    this.addDeviceFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory get() {
        return new AddDeviceFragmentSubcomponentFactory();
      }
    };
    this.addDeviceQRFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory get() {
        return new AddDeviceQRFragmentSubcomponentFactory();
      }
    };
    this.addProductsFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory get() {
        return new AddProductsFragmentSubcomponentFactory();
      }
    };
    this.batchEditCamerasFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory get() {
        return new BatchEditCamerasFragmentSubcomponentFactory();
      }
    };
    this.deleteCameraFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory get() {
        return new DeleteCameraFragmentSubcomponentFactory();
      }
    };
    this.editCameraFocusFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory get() {
        return new EditCameraFocusFragmentSubcomponentFactory();
      }
    };
    this.editCameraInformationFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory get() {
        return new EditCameraInformationFragmentSubcomponentFactory();
      }
    };
    this.editCameraZoomFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory get() {
        return new EditCameraZoomFragmentSubcomponentFactory();
      }
    };
    this.addProductsContainerFragmentSubcomponentFactoryProvider = new Provider<InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent.Factory>() {
      @Override
      public InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent.Factory get() {
        return new AddProductsContainerFragmentSubcomponentFactory();
      }
    };
    this.sensorSettingsFragmentSubcomponentFactoryProvider = new Provider<SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent.Factory>() {
      @Override
      public SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent.Factory get() {
        return new SensorSettingsFragmentSubcomponentFactory();
      }
    };
    this.sensorDetailsFragmentSubcomponentFactoryProvider = new Provider<SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent.Factory>() {
      @Override
      public SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent.Factory get() {
        return new SensorDetailsFragmentSubcomponentFactory();
      }
    };
    this.sensorAlertFragmentSubcomponentFactoryProvider = new Provider<SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent.Factory>() {
      @Override
      public SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent.Factory get() {
        return new SensorAlertFragmentSubcomponentFactory();
      }
    };
    this.sensorAlertSettingsFragmentSubcomponentFactoryProvider = new Provider<SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent.Factory>() {
      @Override
      public SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent.Factory get() {
        return new SensorAlertSettingsFragmentSubcomponentFactory();
      }
    };
    this.scalePickerFragmentSubcomponentFactoryProvider = new Provider<SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent.Factory>() {
      @Override
      public SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent.Factory get() {
        return new ScalePickerFragmentSubcomponentFactory();
      }
    };
    this.contactSelectFragmentSubcomponentFactoryProvider = new Provider<ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.Factory>() {
      @Override
      public ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.Factory get() {
        return new ContactSelectFragmentSubcomponentFactory();
      }
    };
    this.shareFragmentSubcomponentFactoryProvider = new Provider<ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent.Factory>() {
      @Override
      public ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent.Factory get() {
        return new ShareFragmentSubcomponentFactory();
      }
    };
    this.createAccountFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.Factory get() {
        return new CreateAccountFragmentSubcomponentFactory();
      }
    };
    this.createEmailFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.Factory get() {
        return new CreateEmailFragmentSubcomponentFactory();
      }
    };
    this.createOrgFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.Factory get() {
        return new CreateOrgFragmentSubcomponentFactory();
      }
    };
    this.createShortNameFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.Factory get() {
        return new CreateShortNameFragmentSubcomponentFactory();
      }
    };
    this.loginEmailFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.Factory get() {
        return new LoginEmailFragmentSubcomponentFactory();
      }
    };
    this.loginPasswordFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent.Factory get() {
        return new LoginPasswordFragmentSubcomponentFactory();
      }
    };
    this.loginShortNameFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.Factory get() {
        return new LoginShortNameFragmentSubcomponentFactory();
      }
    };
    this.loginTwoFactorFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent.Factory get() {
        return new LoginTwoFactorFragmentSubcomponentFactory();
      }
    };
    this.setup2FAAuthAppFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent.Factory get() {
        return new Setup2FAAuthAppFragmentSubcomponentFactory();
      }
    };
    this.setup2FACompleteFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent.Factory get() {
        return new Setup2FACompleteFragmentSubcomponentFactory();
      }
    };
    this.setup2FAMethodFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent.Factory get() {
        return new Setup2FAMethodFragmentSubcomponentFactory();
      }
    };
    this.setup2FASmsFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent.Factory get() {
        return new Setup2FASmsFragmentSubcomponentFactory();
      }
    };
    this.verify2FAAuthAppFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent.Factory get() {
        return new Verify2FAAuthAppFragmentSubcomponentFactory();
      }
    };
    this.verify2FASmsFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent.Factory>() {
      @Override
      public LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent.Factory get() {
        return new Verify2FASmsFragmentSubcomponentFactory();
      }
    };
    // This network helper has no inputs other than its module, so it can be created before
    // applicationProvider. DoubleCheck keeps one helper for the whole sensor chain.
    this.provideSensorNetworkHelperProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorNetworkHelperFactory.create(sensorRepositoryModule));
    // Must come before the sensor DAOs, the app-init DAO and the request managers, which all take
    // applicationProvider as an argument. If this line moved below them, they would capture a null
    // provider.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Cached: every sensor repository built from this component sees one sensor DAO tied to the
    // given Application.
    this.provideSensorDaoProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorDaoFactory.create(sensorRepositoryModule, applicationProvider));
    // The reading DAO is cached separately from the sensor DAO. Both wrap the same Application.
    this.provideSensorReadingDaoProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorReadingDaoFactory.create(sensorRepositoryModule, applicationProvider));
    // Needs the network helper and both DAOs, so it has to follow all three assignments. The
    // result is cached, so the sensor manager and any later user share one repository.
    this.provideSensorRepositoryProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorRepositoryFactory.create(sensorRepositoryModule, provideSensorNetworkHelperProvider, provideSensorDaoProvider, provideSensorReadingDaoProvider));
    // Assigned before the sensor manager and the linked account manager, because both take it.
    // Being cached, the two of them share one app-init DAO.
    this.provideAppInitDaoProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitDaoFactory.create(appInitModule, applicationProvider));
    // Depends on the sensor repository and the app-init DAO just above. The app-init repository
    // takes it, so it must exist before that repository is created.
    this.provideSensorManagerProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorManagerFactory.create(sensorRepositoryModule, provideSensorRepositoryProvider, provideAppInitDaoProvider));
    // Start of the login chain: network helper, then repository, then linked account manager. Each
    // step takes the one before it, so they cannot be reordered.
    this.provideLoginNetworkHelperProvider = DoubleCheck.provider(LoginRepositoryModule_ProvideLoginNetworkHelperFactory.create(loginRepositoryModule));
    this.provideLoginRepositoryProvider = DoubleCheck.provider(LoginRepositoryModule_ProvideLoginRepositoryFactory.create(loginRepositoryModule, provideLoginNetworkHelperProvider));
    // Also needs provideAppInitDaoProvider, which is why the login chain sits after the app-init
    // DAO line.
    this.providesLinkedAccountManagerProvider = DoubleCheck.provider(LoginRepositoryModule_ProvidesLinkedAccountManagerFactory.create(loginRepositoryModule, provideLoginRepositoryProvider, provideAppInitDaoProvider));
    // The app-init network helper takes only its module, but it is created here because the
    // repository on the next line is its only user.
    this.provideAppInitNetworkHelperProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitNetworkHelperFactory.create(appInitModule));
    // Joins the sensor and login chains, so it must come after both. A first get() here builds ten
    // cached objects, each once: the app-init network helper, the sensor network helper, the two
    // sensor DAOs, the sensor repository, the app-init DAO, the sensor manager, the login network
    // helper, the login repository and the linked account manager. Only then is the repository
    // itself built. A second get() builds nothing.
    this.provideAppInitRepositoryProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitRepositoryFactory.create(appInitModule, provideAppInitNetworkHelperProvider, provideSensorManagerProvider, providesLinkedAccountManagerProvider));
    this.provideAdminNetworkHelperProvider = DoubleCheck.provider(AdminRepositoryModule_ProvideAdminNetworkHelperFactory.create(adminRepositoryModule));
    this.provideAdminRepositoryProvider = DoubleCheck.provider(AdminRepositoryModule_ProvideAdminRepositoryFactory.create(adminRepositoryModule, provideAdminNetworkHelperProvider));
    // Not wrapped in DoubleCheck, so every get() produces a new AppDataUseCase. All of them sit on
    // the single cached app-init repository.
    this.appDataUseCaseProvider = AppDataUseCase_Factory.create(provideAppInitRepositoryProvider);
    // Shares appDataUseCaseProvider with the site selector on the next line. The two view models
    // get separate use cases over one repository.
    this.appInitRefresherViewModelProvider = AppInitRefresherViewModel_Factory.create(appDataUseCaseProvider);
    this.siteSelectorViewModelProvider = SiteSelectorViewModel_Factory.create(appDataUseCaseProvider);
    // Notifications chain: a cached network helper feeds a cached repository, so all notification
    // view models read through one repository.
    this.provideNotificationsNetworkHelperProvider = DoubleCheck.provider(NotificationsModule_ProvideNotificationsNetworkHelperFactory.create(notificationsModule));
    this.provideNotificationsRepositoryProvider = DoubleCheck.provider(NotificationsModule_ProvideNotificationsRepositoryFactory.create(notificationsModule, provideNotificationsNetworkHelperProvider));
    // Left unscoped: each notifications view model gets its own request manager, built from the
    // same Application.
    this.provideNotificationsRequestManagerProvider = NotificationsModule_ProvideNotificationsRequestManagerFactory.create(notificationsModule, applicationProvider);
    // Needs the repository and the request manager above. Each get() yields a new view model.
    this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(provideNotificationsRepositoryProvider, provideNotificationsRequestManagerProvider);
    // Vehicle chain. The network helper and the repository are cached, so both vehicle view models
    // below share one repository.
    this.provideVehicleNetworkHelperProvider = DoubleCheck.provider(VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory.create(vehicleRepositoryModule));
    this.provideVehicleRepositoryProvider = DoubleCheck.provider(VehicleRepositoryModule_ProvideVehicleRepositoryFactory.create(vehicleRepositoryModule, provideVehicleNetworkHelperProvider));
    // Unlike the other request managers, this one takes no Application. It is unscoped, so each
    // view model gets its own.
    this.provideVehicleRequestManagerProvider = VehicleRepositoryModule_ProvideVehicleRequestManagerFactory.create(vehicleRepositoryModule);
    // The single-vehicle and cross-camera vehicle view models take the same three providers. One
    // get() on each yields two view models, two request managers and still one repository.
    this.vehicleViewModelProvider = VehicleViewModel_Factory.create(provideVehicleRepositoryProvider, provideVehicleRequestManagerProvider, applicationProvider);
    this.crossCameraVehicleViewModelProvider = CrossCameraVehicleViewModel_Factory.create(provideVehicleRepositoryProvider, provideVehicleRequestManagerProvider, applicationProvider);
    // Cross-camera chain. The network helper and repository are cached and shared by both
    // face-search view models below.
    this.provideCrossCameraNetworkHelperProvider = DoubleCheck.provider(CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory.create(crossCameraRepositoryModule));
    this.provideCrossCameraRepositoryProvider = DoubleCheck.provider(CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory.create(crossCameraRepositoryModule, provideCrossCameraNetworkHelperProvider));
    // Unscoped and tied to the Application, so the multi-camera and single-camera face-search
    // models never share a request manager.
    this.provideCrossCameraRequestManagerProvider = CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory.create(crossCameraRepositoryModule, applicationProvider);
    // The multi- and single-camera face-search models are built from identical inputs. They differ
    // only in the view-model class the factory creates.
    this.multiCameraFaceSearchViewModelProvider = MultiCameraFaceSearchViewModel_Factory.create(provideCrossCameraRepositoryProvider, provideCrossCameraRequestManagerProvider);
    this.singleCameraFaceSearchViewModelProvider = SingleCameraFaceSearchViewModel_Factory.create(provideCrossCameraRepositoryProvider, provideCrossCameraRequestManagerProvider);
    // People chain. It follows the same shape as vehicle and cross-camera: a cached helper, a
    // cached repository and a per-use request manager.
    this.providePeopleNetworkHelperProvider = DoubleCheck.provider(PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory.create(peopleRepositoryModule));
    this.providePeopleRepositoryProvider = DoubleCheck.provider(PeopleRepositoryModule_ProvidePeopleRepositoryFactory.create(peopleRepositoryModule, providePeopleNetworkHelperProvider));
    // Not cached: each people history view model receives its own request manager, built from the
    // same Application.
    this.providePeopleRequestManagerProvider = PeopleRepositoryModule_ProvidePeopleRequestManagerFactory.create(peopleRepositoryModule, applicationProvider);
    this.peopleHistoryViewModelProvider = PeopleHistoryViewModel_Factory.create(providePeopleRepositoryProvider, providePeopleRequestManagerProvider);
  }
}

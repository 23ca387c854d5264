package com.meltelin.android.di;

import android.app.Application;
import android.content.SharedPreferences;
import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment;
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesSearchVehicleFragment;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesVehicleFragment;
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesShareFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesSiteDashboardFragment;
import com.meltelin.android.di.modules.ActivityModule_ProvidesSamlRedirectActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesMeltelinActivity;
import com.meltelin.android.di.modules.AppModule;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSecuritySettingsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSiteSelectorFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesPreviewFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSkylineFragment;
import com.meltelin.android.di.modules.ServiceModule_ProvidesVFirebaseMessagingService;
import com.meltelin.android.events.notifications.di.NotificationsModule;
import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper;
import com.meltelin.android.events.notifications.repository.NotificationsRepository;
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager;
import com.meltelin.android.identity.di.IdentityModule_ProvidesSearchByPhotoFragment;
import com.meltelin.android.identity.domain.UpdateIdentityUseCase;
import com.meltelin.android.identity.viewmodel.SearchByPhotoViewModel;
import com.meltelin.android.identity.viewmodel.SingleIdentityHyperZoomViewModel;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FAAuthAppFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FACompleteFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FAMethodFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesSetup2FASmsFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesVerify2FAAuthAppFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesVerify2FASmsFragment;
import com.meltelin.android.search.domain.SavedSearchUseCases;
import com.meltelin.android.search.domain.SearchHistoryUseCases;
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase;
import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.viewmodel.SavedSearchViewModel;
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel;
import com.meltelin.android.sensor.di.SensorModule_ProvidesScalePickerFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertSettingsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorDetailsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorSettingsFragment;
import com.meltelin.android.sensor.perferences.SensorPreferences;
import com.meltelin.android.sensor.viewmodel.SensorAlertEventsViewModel;
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel;
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel;
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel;
import com.meltelin.android.settings.di.SettingsModule;
import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.sites.di.SitesModule;
import com.meltelin.android.sites.filter.SitesPreferences;
import com.meltelin.android.sites.helper.SitesBindableItemHelper;
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel;
import com.meltelin.android.skyline.domain.SetUserSettingsUseCase;
import com.meltelin.android.skyline.viewmodel.UserViewModel;
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences;
import com.meltelin.android.util.SystemServiceProvider;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.util.feature.di.FeatureFlagsModule;
import com.meltelin.cameras.apis.domain.GetFavoritesUseCase;
import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase;
import com.meltelin.cameras.di.modules.CamerasModule;
import com.meltelin.cameras.helpers.OrganizationHelper;
import com.meltelin.cameras.persist.CameraFeatureDao;
import com.meltelin.cameras.persist.EnabledFeatureDao;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule;
import com.meltelin.core_infra.appinit.di.AppInitModule;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule;
import com.meltelin.core_infra.contacts.repository.ContactsDao;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule;
import com.meltelin.core_infra.feature.repository.FeatureFlagsNetworkHelper;
import com.meltelin.core_infra.identity.repository.IdentityDao;
import com.meltelin.core_infra.identity.repository.IdentityInMemoryDao;
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityNetworkHelper;
import com.meltelin.core_infra.identity.repository.IdentityRepository;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule;
import com.meltelin.core_infra.login.di.LoginRepositoryModule;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.login.repository.LoginNetworkHelper;
import com.meltelin.core_infra.login.repository.LoginRepository;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule;
import com.meltelin.core_infra.motion.repository.MotionNetworkHelper;
import com.meltelin.core_infra.motion.repository.MotionRepository;
import com.meltelin.core_infra.motion.repository.MotionRequestManager;
import com.meltelin.core_infra.organization.di.OrganizationModule;
import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper;
import com.meltelin.core_infra.organization.repository.OrganizationRepository;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule;
import com.meltelin.core_infra.people.repository.PeopleNetworkHelper;
import com.meltelin.core_infra.people.repository.PeopleRepository;
import com.meltelin.core_infra.people.repository.PeopleRequestManager;
import com.meltelin.core_infra.search.di.SearchRepositoryModule;
import com.meltelin.core_infra.search.repository.SearchNetworkHelper;
import com.meltelin.core_infra.search.repository.SearchRepository;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule;
import com.meltelin.core_infra.sensors.repository.SensorDao;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper;
import com.meltelin.core_infra.sensors.repository.SensorReadingDao;
import com.meltelin.core_infra.sensors.repository.SensorRepository;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule;
import com.meltelin.core_infra.stats.repository.StatsDao;
import com.meltelin.core_infra.stats.repository.StatsNetworkHelper;
import com.meltelin.core_infra.stats.repository.StatsRepository;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule;
import com.meltelin.core_infra.user.di.UserModule;
import com.meltelin.core_infra.user.repository.UserNetworkHelper;
import com.meltelin.core_infra.user.repository.UserRepository;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule;
import com.meltelin.core_infra.vehicle.repository.VehicleNetworkHelper;
import com.meltelin.core_infra.vehicle.repository.VehicleRepository;
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager;

import javax.inject.Provider;

/**
 * Dagger implementation of AppComponent. It holds one Provider per binding, plus subcomponent
 * factories for activities, fragments and a messaging service. All of them are wired while the
 * constructor runs.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This is the only module kept in a field. Every other module is used here only as an argument
   * passed on to initialize and initialize2, and the constructor does not retain it.
   */
  private final CrossCameraModule crossCameraModule;

  private final Application application;

  /**
   * These Provider fields cannot be final: Java lets a final field be assigned only in a
   * constructor or initializer, and these are filled in by initialize and initialize2. Their
   * declaration order means nothing; only the order of assignment in those methods matters.
   */
  private Provider<ModifyFavoritesUseCase> providesModifyFavoritesUseCaseProvider;

  private Provider<StreamQualityManager> providesStreamQualityManagerProvider;

  private Provider<SetUserSettingsUseCase> setUserSettingsUseCaseProvider;

  private Provider<NotificationsRequestManager> provideNotificationsRequestManagerProvider;

  private Provider<NotificationsNetworkHelper> provideNotificationsNetworkHelperProvider;

  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SkylinePreferences> provideSkylinePreferencesProvider;

  private Provider<UserViewModel> userViewModelProvider;

  private Provider<SensorPreferences> provideSensorPreferencesProvider;

  private Provider<VehicleNetworkHelper> provideVehicleNetworkHelperProvider;

  private Provider<VehicleRequestManager> provideVehicleRequestManagerProvider;

  private Provider<VehicleRepository> provideVehicleRepositoryProvider;

  private Provider<PeopleRequestManager> providePeopleRequestManagerProvider;

  private Provider<PeopleNetworkHelper> providePeopleNetworkHelperProvider;

  private Provider<PeopleRepository> providePeopleRepositoryProvider;

  private Provider<StatsDao> providesStatsDaoProvider;

  /**
   * Holds the StatsNetworkHelper binding despite the "Status" in its name. The stats repository it
   * goes with is held in providesStatesRepositoryProvider.
   */
  private Provider<StatsNetworkHelper> provideStatusNetworkHelperProvider;

  /**
   * This is a plain SharedPreferences binding. Despite the name, its type alone does not tie it to
   * user settings.
   */
  private Provider<SharedPreferences> provideUserPreferencesProvider;

  private Provider<UserNetworkHelper> provideUserNetworkHelperProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<SystemServiceProvider> provideSystemServiceProvider;

  private Provider<MotionRequestManager> provideMotionRequestManagerProvider;

  private Provider<MotionNetworkHelper> provideMotionNetworkHelperProvider;

  private Provider<MotionRepository> provideMotionRepositoryProvider;

  private Provider<OrganizationNetworkHelper> provideOrganizationNetworkHelperProvider;

  private Provider<OrganizationRepository> provideOrganizationRepositoryProvider;

  private Provider<IdentityDao> providesIdentityDaoProvider;

  private Provider<IdentityInMemoryDao> providesIdentityInMemoryDaoProvider;

  private Provider<IdentityListRequestManager> provideIdentityListRequestManagerProvider;

  private Provider<IdentityNetworkHelper> provideIdentityNetworkHelperProvider;

  private Provider<IdentityRepository> provideIdentityRepositoryProvider;

  /**
   * Identity use case; it sits after the identity DAOs, request manager, network helper and
   * repository declared just above.
   */
  private Provider<UpdateIdentityUseCase> updateIdentityUseCaseProvider;

  private Provider<FeatureFlagsNetworkHelper> providesFeatureFlagsNetworkHelperProvider;

  private Provider<EnabledFeatureDao> providesEnabledFeatureDaoProvider;

  private Provider<CameraFeatureDao> providesCameraFeatureDaoProvider;

  private Provider<FeatureFlagsManager> providesFeatureFlagsManagerProvider;

  private Provider<LoginNetworkHelper> provideLoginNetworkHelperProvider;

  private Provider<LinkedAccountManager> providesLinkedAccountManagerProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<SearchResultPreferences> provideSearchResultPreferencesProvider;

  /**
   * Saved-search use cases come after SearchResultPreferences, while the search network helper and
   * repository are declared further down. Declaration order here does not reflect dependency
   * order.
   */
  private Provider<SavedSearchUseCases> savedSearchUseCasesProvider;

  private Provider<SavedSearchViewModel> savedSearchViewModelProvider;

  /**
   * Fields typed Subcomponent.Factory hand out a factory that builds a subcomponent for one
   * fragment, activity or service. The enclosing type names the module that declares it and the
   * class it serves.
   */
  private Provider<VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory>
      searchVehicleFragmentSubcomponentFactoryProvider;

  private Provider<VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory>
      vehicleFragmentSubcomponentFactoryProvider;

  private Provider<VehicleViewModel> vehicleViewModelProvider;

  private Provider<SearchNetworkHelper> provideSearchNetworkHelperProvider;

  private Provider<SearchRepository> provideSearchRepositoryProvider;

  private Provider<SearchHistoryUseCases> searchHistoryUseCasesProvider;

  private Provider<SearchHistoryViewModel> searchHistoryViewModelProvider;

  private Provider<SingleIdentityHyperZoomViewModel> singleIdentityHyperZoomViewModelProvider;

  private Provider<PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory>
      searchPeopleHistoryFragmentSubcomponentFactoryProvider;

  private Provider<SingleCameraFaceSearchViewModel> singleCameraFaceSearchViewModelProvider;

  private Provider<SensorNetworkHelper> provideSensorNetworkHelperProvider;

  private Provider<SensorDao> provideSensorDaoProvider;

  private Provider<SensorReadingDao> provideSensorReadingDaoProvider;

  /**
   * The sensor repository is declared after its network helper and the two sensor DAOs. The sensor
   * manager and the sensor view models follow it.
   */
  private Provider<SensorRepository> provideSensorRepositoryProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<SensorSettingsViewModel> sensorSettingsViewModelProvider;

  private Provider<SensorGraphViewModel> sensorGraphViewModelProvider;

  private Provider<SensorAlertsViewModel> sensorAlertsViewModelProvider;

  private Provider<SensorAlertEventsViewModel> sensorAlertEventsViewModelProvider;

  private Provider<SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent.Factory>
      scalePickerFragmentSubcomponentFactoryProvider;

  private Provider<SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent.Factory>
      sensorAlertFragmentSubcomponentFactoryProvider;

  private Provider<SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent.Factory>
      sensorAlertSettingsFragmentSubcomponentFactoryProvider;

  private Provider<SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent.Factory>
      sensorDetailsFragmentSubcomponentFactoryProvider;

  private Provider<SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent.Factory>
      sensorSettingsFragmentSubcomponentFactoryProvider;

  private Provider<UpdateSavedSearchUseCase> updateSavedSearchUseCaseProvider;

  /**
   * Holds the StatsRepository binding under the name "States". Search for the type rather than the
   * name when tracing stats wiring.
   */
  private Provider<StatsRepository> providesStatesRepositoryProvider;

  /**
   * The messaging service gets its subcomponent factory the same way the activities and fragments
   * do, so services follow the same pattern.
   */
  private Provider<ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.Factory>
      vFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.Factory>
      meltelinActivitySubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.Factory>
      skylineFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Factory>
      securitySettingsFragmentSubcomponentFactoryProvider;

  /**
   * Sites preferences and the bindable item helper are declared just ahead of the sites fragment
   * factories that sit next to them.
   */
  private Provider<SitesPreferences> provideSitesPreferencesProvider;

  private Provider<SitesBindableItemHelper> providesSitesBindableItemHelperProvider;

  private Provider<FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.Factory>
      sitesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.Factory>
      sitesPreviewFragmentSubcomponentFactoryProvider;

  private Provider<SiteSelectorViewModel> siteSelectorViewModelProvider;

  private Provider<FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent.Factory>
      siteSelectorFragmentSubcomponentFactoryProvider;

  private Provider<DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.Factory>
      siteDashboardFragmentSubcomponentFactoryProvider;

  private Provider<IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.Factory>
      searchByPhotoFragmentSubcomponentFactoryProvider;

  private Provider<SearchByPhotoViewModel> searchByPhotoViewModelProvider;

  private Provider<ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent.Factory>
      shareFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent.Factory>
      setup2FAMethodFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent.Factory>
      verify2FAAuthAppFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent.Factory>
      verify2FASmsFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent.Factory>
      samlRedirectActivitySubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent.Factory>
      setup2FAAuthAppFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent.Factory>
      setup2FASmsFragmentSubcomponentFactoryProvider;

  private Provider<LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent.Factory>
      setup2FACompleteFragmentSubcomponentFactoryProvider;

  private Provider<ContactsDao> providesContactsDaoProvider;

  /**
   * Holds the OrganizationHelper binding even though the name says repository. The
   * OrganizationRepository binding is in provideOrganizationRepositoryProvider, and the two names
   * differ only by "provides" versus "provide", so check the type before using either.
   */
  private Provider<OrganizationHelper> providesOrganizationRepositoryProvider;

  private Provider<GetFavoritesUseCase> providesGetFavoritesUseCaseProvider;

  /**
   * Private, so construction goes only through builder(). Every module and the Application arrive
   * in this single call and are consumed before the constructor returns, so the caller gets a
   * fully wired component.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      CrossCameraRepositoryModule crossCameraRepositoryModuleParam,
      CamerasModule camerasModuleParam,
      NotificationsModule notificationsModuleParam,
      VehicleRepositoryModule vehicleRepositoryModuleParam,
      CrossCameraModule crossCameraModuleParam,
      PeopleRepositoryModule peopleRepositoryModuleParam,
      MotionRepositoryModule motionRepositoryModuleParam,
      AdminRepositoryModule adminRepositoryModuleParam,
      OrganizationModule organizationModuleParam,
      AppInitModule appInitModuleParam,
      UserModule userModuleParam,
      IdentityRepositoryModule identityRepositoryModuleParam,
      SettingsModule settingsModuleParam,
      FeatureFlagsModule featureFlagsModuleParam,
      FeatureFlagsRepositoryModule featureFlagsRepositoryModuleParam,
      FacesRepositoryModule facesRepositoryModuleParam,
      SearchRepositoryModule searchRepositoryModuleParam,
      StatsRepositoryModule statsRepositoryModuleParam,
      CameraCVFeatureRepositoryModule cameraCVFeatureRepositoryModuleParam,
      SensorRepositoryModule sensorRepositoryModuleParam,
      ContactsRepositoryModule contactsRepositoryModuleParam,
      LoginRepositoryModule loginRepositoryModuleParam,
      SitesModule sitesModuleParam,
      CameraSettingsRepositoryModule cameraSettingsRepositoryModuleParam,
      Application applicationParam) {
    // Both final fields are set before either initialize call. Anything wired in those methods
    // that reads application or crossCameraModule therefore finds them already assigned.
    this.application = applicationParam;
    this.crossCameraModule = crossCameraModuleParam;
    // The same 26 arguments go, in the same order, to both initialize methods. Adding or removing
    // a module means changing the constructor, both calls and both method signatures together, or
    // the calls stop compiling.
    initialize(
        appModuleParam,
        crossCameraRepositoryModuleParam,
        camerasModuleParam,
        notificationsModuleParam,
        vehicleRepositoryModuleParam,
        crossCameraModuleParam,
        peopleRepositoryModuleParam,
        motionRepositoryModuleParam,
        adminRepositoryModuleParam,
        organizationModuleParam,
        appInitModuleParam,
        userModuleParam,
        identityRepositoryModuleParam,
        settingsModuleParam,
        featureFlagsModuleParam,
        featureFlagsRepositoryModuleParam,
        facesRepositoryModuleParam,
        searchRepositoryModuleParam,
        statsRepositoryModuleParam,
        cameraCVFeatureRepositoryModuleParam,
        sensorRepositoryModuleParam,
        contactsRepositoryModuleParam,
        loginRepositoryModuleParam,
        sitesModuleParam,
        cameraSettingsRepositoryModuleParam,
        applicationParam);
    // initialize2 runs only after initialize has returned. Any provider built here that reads a
    // field assigned in initialize would see null if the two calls were swapped, so keep this
    // order.
    initialize2(
        appModuleParam,
        crossCameraRepositoryModuleParam,
        camerasModuleParam,
        notificationsModuleParam,
        vehicleRepositoryModuleParam,
        crossCameraModuleParam,
        peopleRepositoryModuleParam,
        motionRepositoryModuleParam,
        adminRepositoryModuleParam,
        organizationModuleParam,
        appInitModuleParam,
        userModuleParam,
        identityRepositoryModuleParam,
        settingsModuleParam,
        featureFlagsModuleParam,
        featureFlagsRepositoryModuleParam,
        facesRepositoryModuleParam,
        searchRepositoryModuleParam,
        statsRepositoryModuleParam,
        cameraCVFeatureRepositoryModuleParam,
        sensorRepositoryModuleParam,
        contactsRepositoryModuleParam,
        loginRepositoryModuleParam,
        sitesModuleParam,
        cameraSettingsRepositoryModuleParam,
        applicationParam);
  }

  /**
   * Each call returns a new Builder, so two calls build two separate components, each with its own
   * set of Provider fields.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }
}

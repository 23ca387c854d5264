package com.meltelin.android.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel;
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel;
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel;
import com.meltelin.android.contacts.viewmodel.ContactListViewModel;
import com.meltelin.android.contacts.viewmodel.ContactListViewModel_Factory;
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel_Factory;
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel_Factory;
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel_Factory;
import com.meltelin.android.di.modules.AppModule;
import com.meltelin.android.di.modules.AppModule_ProvideSearchResultPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSensorPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSitesPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSkylinePreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSystemServiceProviderFactory;
import com.meltelin.android.di.modules.AppModule_ProvideUserPreferencesFactory;
import com.meltelin.android.events.notifications.di.NotificationsModule;
import com.meltelin.android.events.notifications.repository.NotificationsRepository;
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel;
import com.meltelin.android.faces.domain.FacesTimelineUseCase;
import com.meltelin.android.faces.domain.FacesTimelineUseCase_Factory;
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel;
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel_Factory;
import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase;
import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase_Factory;
import com.meltelin.android.ftue.viewmodel.AppInitViewModel;
import com.meltelin.android.ftue.viewmodel.AppInitViewModel_Factory;
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel;
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel_Factory;
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel;
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel_Factory;
import com.meltelin.android.identity.domain.CreateIdentityUseCase;
import com.meltelin.android.identity.domain.CreateIdentityUseCase_Factory;
import com.meltelin.android.identity.domain.ExemplarUploadUseCase;
import com.meltelin.android.identity.domain.ExemplarUploadUseCase_Factory;
import com.meltelin.android.identity.domain.IdentityListUseCase;
import com.meltelin.android.identity.domain.IdentityListUseCase_Factory;
import com.meltelin.android.identity.domain.IdentitySearchByImageUseCase;
import com.meltelin.android.identity.domain.IdentitySearchByImageUseCase_Factory;
import com.meltelin.android.identity.domain.IdentityUseCases;
import com.meltelin.android.identity.domain.IdentityUseCases_Factory;
import com.meltelin.android.identity.domain.UpdateIdentityUseCase_Factory;
import com.meltelin.android.identity.viewmodel.IdentityInMemoryDBViewModel;
import com.meltelin.android.identity.viewmodel.IdentityInMemoryDBViewModel_Factory;
import com.meltelin.android.identity.viewmodel.IdentityListViewModel;
import com.meltelin.android.identity.viewmodel.IdentityListViewModel_Factory;
import com.meltelin.android.identity.viewmodel.MultiIdentityHyperZoomViewModel;
import com.meltelin.android.identity.viewmodel.MultiIdentityHyperZoomViewModel_Factory;
import com.meltelin.android.identity.viewmodel.ProfileViewModel;
import com.meltelin.android.identity.viewmodel.ProfileViewModel_Factory;
import com.meltelin.android.identity.viewmodel.SearchByPhotoViewModel;
import com.meltelin.android.identity.viewmodel.SearchByPhotoViewModel_Factory;
import com.meltelin.android.identity.viewmodel.SingleIdentityHyperZoomViewModel;
import com.meltelin.android.identity.viewmodel.SingleIdentityHyperZoomViewModel_Factory;
import com.meltelin.android.install.viewmodel.CameraInstallViewModel;
import com.meltelin.android.install.viewmodel.CameraInstallViewModel_Factory;
import com.meltelin.android.install.viewmodel.DeviceEditViewModel;
import com.meltelin.android.install.viewmodel.DeviceEditViewModel_Factory;
import com.meltelin.android.install.viewmodel.ProductViewModel;
import com.meltelin.android.install.viewmodel.ProductViewModel_Factory;
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel;
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel_Factory;
import com.meltelin.android.search.domain.AddSavedSearchUseCase;
import com.meltelin.android.search.domain.AddSavedSearchUseCase_Factory;
import com.meltelin.android.search.domain.AddSearchHistoryUseCase;
import com.meltelin.android.search.domain.AddSearchHistoryUseCase_Factory;
import com.meltelin.android.search.domain.GetSavedSearchUseCase;
import com.meltelin.android.search.domain.GetSavedSearchUseCase_Factory;
import com.meltelin.android.search.domain.GetSearchHistoryUseCase;
import com.meltelin.android.search.domain.GetSearchHistoryUseCase_Factory;
import com.meltelin.android.search.domain.SavedSearchUseCases_Factory;
import com.meltelin.android.search.domain.SearchHistoryUseCases_Factory;
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase_Factory;
import com.meltelin.android.search.viewmodel.SavedSearchViewModel;
import com.meltelin.android.search.viewmodel.SavedSearchViewModel_Factory;
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel;
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel_Factory;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.security.LockScreenUserPreferences_Factory;
import com.meltelin.android.sensor.viewmodel.SensorAlertEventsViewModel;
import com.meltelin.android.sensor.viewmodel.SensorAlertEventsViewModel_Factory;
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel;
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel_Factory;
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel;
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel_Factory;
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel;
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel_Factory;
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel;
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel_Factory;
import com.meltelin.android.settings.di.SettingsModule;
import com.meltelin.android.settings.di.SettingsModule_ProvidesStreamQualityManagerFactory;
import com.meltelin.android.sites.di.SitesModule;
import com.meltelin.android.sites.di.SitesModule_ProvidesSitesBindableItemHelperFactory;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel;
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel;
import com.meltelin.android.skyline.domain.SetUserSettingsUseCase_Factory;
import com.meltelin.android.skyline.viewmodel.UserViewModel;
import com.meltelin.android.skyline.viewmodel.UserViewModel_Factory;
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel;
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel_Factory;
import com.meltelin.android.util.feature.FeatureFlagsUseCase;
import com.meltelin.android.util.feature.FeatureFlagsUseCase_Factory;
import com.meltelin.android.util.feature.di.FeatureFlagsModule;
import com.meltelin.android.util.feature.di.FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory;
import com.meltelin.cameras.di.modules.CamerasModule;
import com.meltelin.cameras.di.modules.CamerasModule_ProvideCameraFeaturesRepositoryFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesCameraFeatureDaoFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesGetFavoritesUseCaseFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesModifyFavoritesUseCaseFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesOrganizationRepositoryFactory;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule;
import com.meltelin.core_infra.appinit.di.AppInitModule;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvideContactsNetworkHelperFactory;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvideContactsRepositoryFactory;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvidesContactsDaoFactory;
import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper;
import com.meltelin.core_infra.contacts.repository.ContactsRepository;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule;
import com.meltelin.core_infra.faces.repository.FacesNetworkHelper;
import com.meltelin.core_infra.faces.repository.FacesRepository;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule_ProvideFacesNetworkHelperFactory;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule_ProvideFacesRepositoryFactory;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory;
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory;
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository;
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityNetworkHelper;
import com.meltelin.core_infra.identity.repository.IdentityRepository;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvideIdentityRepositoryFactory;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvidesIdentityDaoFactory;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory;
import com.meltelin.core_infra.login.di.LoginRepositoryModule;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule_ProvideMotionNetworkHelperFactory;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule_ProvideMotionRepositoryFactory;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule_ProvideMotionRequestManagerFactory;
import com.meltelin.core_infra.motion.repository.MotionNetworkHelper;
import com.meltelin.core_infra.motion.repository.MotionRepository;
import com.meltelin.core_infra.motion.repository.MotionRequestManager;
import com.meltelin.core_infra.organization.di.OrganizationModule;
import com.meltelin.core_infra.organization.di.OrganizationModule_ProvideOrganizationNetworkHelperFactory;
import com.meltelin.core_infra.organization.di.OrganizationModule_ProvideOrganizationRepositoryFactory;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule;
import com.meltelin.core_infra.search.di.SearchRepositoryModule;
import com.meltelin.core_infra.search.di.SearchRepositoryModule_ProvideSearchNetworkHelperFactory;
import com.meltelin.core_infra.search.di.SearchRepositoryModule_ProvideSearchRepositoryFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvideStatusNetworkHelperFactory;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvidesStatesRepositoryFactory;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvidesStatsDaoFactory;
import com.meltelin.core_infra.user.di.UserModule;
import com.meltelin.core_infra.user.di.UserModule_ProvideUserNetworkHelperFactory;
import com.meltelin.core_infra.user.di.UserModule_ProvideUserRepositoryFactory;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent by holding one Provider field per binding. initialize2 assigns them in
 * dependency order: every Provider passed to a create call must already be assigned, because Java
 * passes the field's current value, and a field that is still null would be captured as null.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider;

  private Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider;

  private Provider<AppDataUseCase> appDataUseCaseProvider;

  private Provider<AppInitRefresherViewModel> appInitRefresherViewModelProvider;

  private Provider<AppInitViewModel> appInitViewModelProvider;

  private Provider<Application> applicationProvider;

  private Provider<CameraCVFeatureViewModel> cameraCVFeatureViewModelProvider;

  private Provider<CameraInstallViewModel> cameraInstallViewModelProvider;

  private Provider<CameraStatsViewModel> cameraStatsViewModelProvider;

  private Provider<ContactListViewModel> contactListViewModelProvider;

  private Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;

  private Provider<CrossCameraVehicleViewModel> crossCameraVehicleViewModelProvider;

  private Provider<DashboardEventsViewModel> dashboardEventsViewModelProvider;

  private Provider<DashboardPeopleViewModel> dashboardPeopleViewModelProvider;

  private Provider<DashboardStatsViewModel> dashboardStatsViewModelProvider;

  private Provider<DeviceEditViewModel> deviceEditViewModelProvider;

  private Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider;

  private Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider;

  private Provider<FacesTimelineViewModel> facesTimelineViewModelProvider;

  private Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider;

  private Provider<FtueLoadingViewModel> ftueLoadingViewModelProvider;

  private Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider;

  private Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider;

  private Provider<IdentityInMemoryDBViewModel> identityInMemoryDBViewModelProvider;

  private Provider<IdentityListUseCase> identityListUseCaseProvider;

  private Provider<IdentityListViewModel> identityListViewModelProvider;

  private Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider;

  private Provider<IdentityUseCases> identityUseCasesProvider;

  private Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  /**
   * Maps each ViewModel class to the Provider that builds it. Assigned at 412 and consumed only by
   * the view model factory at 413.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider;

  private Provider<MotionViewModel> motionViewModelProvider;

  private Provider<MultiCameraFaceSearchViewModel> multiCameraFaceSearchViewModelProvider;

  private Provider<MultiIdentityHyperZoomViewModel> multiIdentityHyperZoomViewModelProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private Provider<OrganizationViewModel> organizationViewModelProvider;

  private Provider<PeopleHistoryViewModel> peopleHistoryViewModelProvider;

  private Provider<ProductViewModel> productViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<CameraCVFeatureNetworkHelper> provideCameraCVFeaturesNetworkHelperProvider;

  private Provider<CameraCVFeatureRepository> provideCameraCVFeaturesRepositoryProvider;

  private Provider<CameraFeatureRepository> provideCameraFeaturesRepositoryProvider;

  private Provider<CameraSettingsNetworkHelper> provideCameraSettingsNetworkHelperProvider;

  private Provider<CameraSettingsRepository> provideCameraSettingsRepositoryProvider;

  private Provider<ContactsNetworkHelper> provideContactsNetworkHelperProvider;

  private Provider<ContactsRepository> provideContactsRepositoryProvider;

  private Provider<FacesNetworkHelper> provideFacesNetworkHelperProvider;

  private Provider<FacesRepository> provideFacesRepositoryProvider;

  private Provider<FacesTimelineRequestManager> provideFacesTimelineRequestManagerProvider;

  private Provider<FeatureFlagsRepository> provideFeatureFlagsRepositoryProvider;

  private Provider<IdentityHyperzoomRequestManager> provideIdentityHyperzoomRequestManagerProvider;

  private Provider<IdentityListRequestManager> provideIdentityListRequestManagerProvider;

  private Provider<IdentityNetworkHelper> provideIdentityNetworkHelperProvider;

  private Provider<IdentityRepository> provideIdentityRepositoryProvider;

  private Provider<MotionNetworkHelper> provideMotionNetworkHelperProvider;

  private Provider<MotionRepository> provideMotionRepositoryProvider;

  private Provider<MotionRequestManager> provideMotionRequestManagerProvider;

  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

  // Wires the repository, use case and view model providers, then builds the view model map.
  private void initialize2(final AppModule appModuleParam,
      final CrossCameraRepositoryModule crossCameraRepositoryModuleParam,
      final CamerasModule camerasModuleParam, final NotificationsModule notificationsModuleParam,
      final VehicleRepositoryModule vehicleRepositoryModuleParam,
      final CrossCameraModule crossCameraModuleParam,
      final PeopleRepositoryModule peopleRepositoryModuleParam,
      final MotionRepositoryModule motionRepositoryModuleParam,
      final AdminRepositoryModule adminRepositoryModuleParam,
      final OrganizationModule organizationModuleParam, final AppInitModule appInitModuleParam,
      final UserModule userModuleParam, final IdentityRepositoryModule identityRepositoryModuleParam,
      final SettingsModule settingsModuleParam, final FeatureFlagsModule featureFlagsModuleParam,
      final FeatureFlagsRepositoryModule featureFlagsRepositoryModuleParam,
      final FacesRepositoryModule facesRepositoryModuleParam,
      final SearchRepositoryModule searchRepositoryModuleParam,
      final StatsRepositoryModule statsRepositoryModuleParam,
      final CameraCVFeatureRepositoryModule cameraCVFeatureRepositoryModuleParam,
      final SensorRepositoryModule sensorRepositoryModuleParam,
      final ContactsRepositoryModule contactsRepositoryModuleParam,
      final LoginRepositoryModule loginRepositoryModuleParam,
      final SitesModule sitesModuleParam,
      final CameraSettingsRepositoryModule cameraSettingsRepositoryModuleParam,
      final Application applicationParam) {
    // Wrapped in DoubleCheck, so the network helper is built lazily on the first get(). After that
    // the same instance is returned for the life of this component, even when several threads ask
    // at once.
    this.provideMotionNetworkHelperProvider = DoubleCheck.provider(MotionRepositoryModule_ProvideMotionNetworkHelperFactory.create(motionRepositoryModuleParam));
    // Needs the helper Provider from the previous line, so these two assignments cannot swap. The
    // repository is also cached, so every consumer shares one repository.
    this.provideMotionRepositoryProvider = DoubleCheck.provider(MotionRepositoryModule_ProvideMotionRepositoryFactory.create(motionRepositoryModuleParam, provideMotionNetworkHelperProvider));
    // Not wrapped, so each get() goes back to the module method. The raw cast passes the
    // Application Provider without a generic type check; applicationProvider must already be
    // assigned when this method runs.
    this.provideMotionRequestManagerProvider = MotionRepositoryModule_ProvideMotionRequestManagerFactory.create(motionRepositoryModuleParam, (Provider) applicationProvider);
    // View model factories are left unscoped: each get() builds a new MotionViewModel from the
    // cached repository and a freshly provided request manager.
    this.motionViewModelProvider = MotionViewModel_Factory.create(provideMotionRepositoryProvider, provideMotionRequestManagerProvider);
    this.provideOrganizationNetworkHelperProvider = DoubleCheck.provider(OrganizationModule_ProvideOrganizationNetworkHelperFactory.create(organizationModuleParam));
    // Uses the organization network helper from the line above. This cached repository is a
    // different binding from providesOrganizationRepositoryProvider at 417.
    this.provideOrganizationRepositoryProvider = DoubleCheck.provider(OrganizationModule_ProvideOrganizationRepositoryFactory.create(organizationModuleParam, provideOrganizationNetworkHelperProvider));
    this.modifyOrganizationUseCaseProvider = ModifyOrganizationUseCase_Factory.create(provideOrganizationRepositoryProvider);
    // appDataUseCaseProvider is read here and by several later view models, but this method never
    // assigns it. It must already be set before initialize2 runs, or these factories capture null.
    this.organizationViewModelProvider = OrganizationViewModel_Factory.create(modifyOrganizationUseCaseProvider, appDataUseCaseProvider);
    this.appInitViewModelProvider = AppInitViewModel_Factory.create(appDataUseCaseProvider);
    this.ftueLoadingViewModelProvider = FtueLoadingViewModel_Factory.create(appDataUseCaseProvider);
    this.provideUserNetworkHelperProvider = DoubleCheck.provider(UserModule_ProvideUserNetworkHelperFactory.create(userModuleParam));
    this.provideUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvideUserRepositoryFactory.create(userModuleParam, provideUserNetworkHelperProvider));
    // Depends on the cached user repository from 349, so the user chain has to stay in this order.
    this.setUserSettingsUseCaseProvider = SetUserSettingsUseCase_Factory.create(provideUserRepositoryProvider);
    this.userViewModelProvider = UserViewModel_Factory.create(setUserSettingsUseCaseProvider);
    this.provideIdentityNetworkHelperProvider = DoubleCheck.provider(IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory.create(identityRepositoryModuleParam));
    // The DAO Provider is unscoped. The repository at 355 is cached, so it keeps only the DAO
    // instances it received at its own first creation.
    this.providesIdentityDaoProvider = IdentityRepositoryModule_ProvidesIdentityDaoFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.providesIdentityInMemoryDaoProvider = IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    // Takes the network helper, the DAO and the in-memory DAO, so all three must be assigned on
    // the lines above. Nearly every identity use case and view model below depends on this
    // Provider.
    this.provideIdentityRepositoryProvider = DoubleCheck.provider(IdentityRepositoryModule_ProvideIdentityRepositoryFactory.create(identityRepositoryModuleParam, provideIdentityNetworkHelperProvider, providesIdentityDaoProvider, providesIdentityInMemoryDaoProvider));
    // A single Provider is shared by the list view model (358) and the in-memory view model (363).
    // It is unscoped, so each view model gets its own request manager from a separate get().
    this.provideIdentityListRequestManagerProvider = IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.identityListUseCaseProvider = IdentityListUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Gets both the repository and a use case built on that same cached repository, so the two see
    // the same instance.
    this.identityListViewModelProvider = IdentityListViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityListRequestManagerProvider, identityListUseCaseProvider);
    this.updateIdentityUseCaseProvider = UpdateIdentityUseCase_Factory.create(provideIdentityRepositoryProvider);
    this.createIdentityUseCaseProvider = CreateIdentityUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Bundles the update and create use cases; both must be assigned first.
    this.identityUseCasesProvider = IdentityUseCases_Factory.create(updateIdentityUseCaseProvider, createIdentityUseCaseProvider);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(identityUseCasesProvider, provideIdentityRepositoryProvider);
    this.identityInMemoryDBViewModelProvider = IdentityInMemoryDBViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityListRequestManagerProvider);
    // Shared by the single and multi hyper-zoom view models. It is unscoped, so each view model
    // gets a separate request manager.
    this.provideIdentityHyperzoomRequestManagerProvider = IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.singleIdentityHyperZoomViewModelProvider = SingleIdentityHyperZoomViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityHyperzoomRequestManagerProvider);
    this.multiIdentityHyperZoomViewModelProvider = MultiIdentityHyperZoomViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityHyperzoomRequestManagerProvider);
    this.exemplarUploadUseCaseProvider = ExemplarUploadUseCase_Factory.create(provideIdentityRepositoryProvider);
    this.identitySearchByImageUseCaseProvider = IdentitySearchByImageUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Needs the exemplar upload and search-by-image use cases from the two lines above, plus the
    // cached identity repository.
    this.searchByPhotoViewModelProvider = SearchByPhotoViewModel_Factory.create(exemplarUploadUseCaseProvider, identitySearchByImageUseCaseProvider, provideIdentityRepositoryProvider);
    this.provideFacesNetworkHelperProvider = DoubleCheck.provider(FacesRepositoryModule_ProvideFacesNetworkHelperFactory.create(facesRepositoryModuleParam));
    // Cached, so the timeline use case and the timeline view model below both work against one
    // faces repository.
    this.provideFacesRepositoryProvider = DoubleCheck.provider(FacesRepositoryModule_ProvideFacesRepositoryFactory.create(facesRepositoryModuleParam, provideFacesNetworkHelperProvider));
    this.facesTimelineUseCaseProvider = FacesTimelineUseCase_Factory.create(provideFacesRepositoryProvider);
    // Unscoped and built from the application; each timeline view model gets a new request
    // manager.
    this.provideFacesTimelineRequestManagerProvider = FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory.create(facesRepositoryModuleParam, (Provider) applicationProvider);
    this.facesTimelineViewModelProvider = FacesTimelineViewModel_Factory.create(facesTimelineUseCaseProvider, provideFacesRepositoryProvider, provideFacesTimelineRequestManagerProvider);
    this.provideSearchNetworkHelperProvider = DoubleCheck.provider(SearchRepositoryModule_ProvideSearchNetworkHelperFactory.create(searchRepositoryModuleParam));
    // One cached search repository backs all five saved-search and search-history use cases below.
    this.provideSearchRepositoryProvider = DoubleCheck.provider(SearchRepositoryModule_ProvideSearchRepositoryFactory.create(searchRepositoryModuleParam, provideSearchNetworkHelperProvider));
    this.addSavedSearchUseCaseProvider = AddSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    this.getSavedSearchUseCaseProvider = GetSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    this.updateSavedSearchUseCaseProvider = UpdateSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    // Groups add, get and update. All three use-case Providers must be assigned before this line.
    this.savedSearchUseCasesProvider = SavedSearchUseCases_Factory.create(addSavedSearchUseCaseProvider, getSavedSearchUseCaseProvider, updateSavedSearchUseCaseProvider);
    this.savedSearchViewModelProvider = SavedSearchViewModel_Factory.create(savedSearchUseCasesProvider);
    this.getSearchHistoryUseCaseProvider = GetSearchHistoryUseCase_Factory.create(provideSearchRepositoryProvider);
    this.addSearchHistoryUseCaseProvider = AddSearchHistoryUseCase_Factory.create(provideSearchRepositoryProvider);
    // Groups get and add for history. Each use case is unscoped, so each view model instance gets
    // its own use cases over the shared repository.
    this.searchHistoryUseCasesProvider = SearchHistoryUseCases_Factory.create(getSearchHistoryUseCaseProvider, addSearchHistoryUseCaseProvider);
    this.searchHistoryViewModelProvider = SearchHistoryViewModel_Factory.create(searchHistoryUseCasesProvider);
    this.provideStatusNetworkHelperProvider = DoubleCheck.provider(StatsRepositoryModule_ProvideStatusNetworkHelperFactory.create(statsRepositoryModuleParam));
    this.providesStatsDaoProvider = StatsRepositoryModule_ProvidesStatsDaoFactory.create(statsRepositoryModuleParam, (Provider) applicationProvider);
    // Needs the cached network helper and the unscoped DAO from the two lines above. The result is
    // cached and shared by the camera stats and dashboard stats view models.
    this.providesStatesRepositoryProvider = DoubleCheck.provider(StatsRepositoryModule_ProvidesStatesRepositoryFactory.create(statsRepositoryModuleParam, provideStatusNetworkHelperProvider, providesStatsDaoProvider));
    this.cameraStatsViewModelProvider = CameraStatsViewModel_Factory.create(providesStatesRepositoryProvider);
    // provideNotificationsRepositoryProvider is read but not assigned in this method, so it must
    // already hold a Provider before initialize2 runs.
    this.dashboardEventsViewModelProvider = DashboardEventsViewModel_Factory.create(provideNotificationsRepositoryProvider);
    // Depends on the identity repository, so it must come after 355, and on the notifications
    // repository Provider assigned before this method.
    this.dashboardPeopleViewModelProvider = DashboardPeopleViewModel_Factory.create(provideIdentityRepositoryProvider, provideNotificationsRepositoryProvider);
    this.dashboardStatsViewModelProvider = DashboardStatsViewModel_Factory.create(providesStatesRepositoryProvider);
    this.provideCameraCVFeaturesNetworkHelperProvider = DoubleCheck.provider(CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory.create(cameraCVFeatureRepositoryModuleParam));
    this.providesEnabledFeatureDaoProvider = CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory.create(cameraCVFeatureRepositoryModuleParam, (Provider) applicationProvider);
    // Takes the cached network helper and the unscoped enabled-feature DAO. The repository is
    // cached, so the DAO is resolved only at its first creation.
    this.provideCameraCVFeaturesRepositoryProvider = DoubleCheck.provider(CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory.create(cameraCVFeatureRepositoryModuleParam, provideCameraCVFeaturesNetworkHelperProvider, providesEnabledFeatureDaoProvider));
    this.providesFeatureFlagsNetworkHelperProvider = DoubleCheck.provider(FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory.create(featureFlagsRepositoryModuleParam));
    this.provideFeatureFlagsRepositoryProvider = DoubleCheck.provider(FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory.create(featureFlagsRepositoryModuleParam, providesFeatureFlagsNetworkHelperProvider));
    // Unscoped. Because the manager on the next line is cached, only the use case handed to that
    // single manager instance is ever used through this path.
    this.featureFlagsUseCaseProvider = FeatureFlagsUseCase_Factory.create(provideFeatureFlagsRepositoryProvider);
    // Must follow 398: the feature flags manager is built from the use case Provider and then
    // cached for the component's life.
    this.providesFeatureFlagsManagerProvider = DoubleCheck.provider(FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory.create(featureFlagsModuleParam, featureFlagsUseCaseProvider));
    // Needs the CV feature repository (395) and the feature flags manager (399); moving it earlier
    // would capture null Providers.
    this.cameraCVFeatureViewModelProvider = CameraCVFeatureViewModel_Factory.create(provideCameraCVFeaturesRepositoryProvider, providesFeatureFlagsManagerProvider);
    this.cameraInstallViewModelProvider = CameraInstallViewModel_Factory.create(appDataUseCaseProvider);
    this.deviceEditViewModelProvider = DeviceEditViewModel_Factory.create(appDataUseCaseProvider);
    // provideSensorRepositoryProvider and provideSensorManagerProvider are not assigned in this
    // method and must already be set. The argument order differs among the sensor view models and
    // must match each factory's create signature.
    this.productViewModelProvider = ProductViewModel_Factory.create(appDataUseCaseProvider, provideSensorRepositoryProvider, provideSensorManagerProvider);
    this.sensorSettingsViewModelProvider = SensorSettingsViewModel_Factory.create(appDataUseCaseProvider, provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorAlertEventsViewModelProvider = SensorAlertEventsViewModel_Factory.create(provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorAlertsViewModelProvider = SensorAlertsViewModel_Factory.create(provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorGraphViewModelProvider = SensorGraphViewModel_Factory.create(provideSensorRepositoryProvider, provideSensorManagerProvider);
    this.provideContactsNetworkHelperProvider = DoubleCheck.provider(ContactsRepositoryModule_ProvideContactsNetworkHelperFactory.create(contactsRepositoryModuleParam));
    // Unscoped DAO Provider from the application; the cached contacts repository on the next line
    // holds the DAO it got at creation.
    this.providesContactsDaoProvider = ContactsRepositoryModule_ProvidesContactsDaoFactory.create(contactsRepositoryModuleParam, (Provider) applicationProvider);
    this.provideContactsRepositoryProvider = DoubleCheck.provider(ContactsRepositoryModule_ProvideContactsRepositoryFactory.create(contactsRepositoryModuleParam, provideContactsNetworkHelperProvider, providesContactsDaoProvider));
    this.contactListViewModelProvider = ContactListViewModel_Factory.create(provideContactsRepositoryProvider);
    // Must run after every view model Provider it references is assigned, including those set
    // before this method. The capacity 35 equals the number of put calls; keep it in step when
    // entries are added or removed. Each key is the class the view model factory looks up, so a
    // class missing here cannot be created through it. The raw casts widen each typed Provider to
    // Provider<ViewModel> for the map.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(35).put(AppInitRefresherViewModel.class, ((Provider) (appInitRefresherViewModelProvider))).put(SiteSelectorViewModel.class, ((Provider) (siteSelectorViewModelProvider))).put(NotificationsViewModel.class, ((Provider) (notificationsViewModelProvider))).put(VehicleViewModel.class, ((Provider) (vehicleViewModelProvider))).put(CrossCameraVehicleViewModel.class, ((Provider) (crossCameraVehicleViewModelProvider))).put(MultiCameraFaceSearchViewModel.class, ((Provider) (multiCameraFaceSearchViewModelProvider))).put(SingleCameraFaceSearchViewModel.class, ((Provider) (singleCameraFaceSearchViewModelProvider))).put(PeopleHistoryViewModel.class, ((Provider) (peopleHistoryViewModelProvider))).put(MotionViewModel.class, ((Provider) (motionViewModelProvider))).put(OrganizationViewModel.class, ((Provider) (organizationViewModelProvider))).put(AppInitViewModel.class, ((Provider) (appInitViewModelProvider))).put(FtueLoadingViewModel.class, ((Provider) (ftueLoadingViewModelProvider))).put(UserViewModel.class, ((Provider) (userViewModelProvider))).put(IdentityListViewModel.class, ((Provider) (identityListViewModelProvider))).put(ProfileViewModel.class, ((Provider) (profileViewModelProvider))).put(IdentityInMemoryDBViewModel.class, ((Provider) (identityInMemoryDBViewModelProvider))).put(SingleIdentityHyperZoomViewModel.class, ((Provider) (singleIdentityHyperZoomViewModelProvider))).put(MultiIdentityHyperZoomViewModel.class, ((Provider) (multiIdentityHyperZoomViewModelProvider))).put(SearchByPhotoViewModel.class, ((Provider) (searchByPhotoViewModelProvider))).put(FacesTimelineViewModel.class, ((Provider) (facesTimelineViewModelProvider))).put(SavedSearchViewModel.class, ((Provider) (savedSearchViewModelProvider))).put(SearchHistoryViewModel.class, ((Provider) (searchHistoryViewModelProvider))).put(CameraStatsViewModel.class, ((Provider) (cameraStatsViewModelProvider))).put(DashboardEventsViewModel.class, ((Provider) (dashboardEventsViewModelProvider))).put(DashboardPeopleViewModel.class, ((Provider) (dashboardPeopleViewModelProvider))).put(DashboardStatsViewModel.class, ((Provider) (dashboardStatsViewModelProvider))).put(CameraCVFeatureViewModel.class, ((Provider) (cameraCVFeatureViewModelProvider))).put(CameraInstallViewModel.class, ((Provider) (cameraInstallViewModelProvider))).put(DeviceEditViewModel.class, ((Provider) (deviceEditViewModelProvider))).put(ProductViewModel.class, ((Provider) (productViewModelProvider))).put(SensorSettingsViewModel.class, ((Provider) (sensorSettingsViewModelProvider))).put(SensorAlertEventsViewModel.class, ((Provider) (sensorAlertEventsViewModelProvider))).put(SensorAlertsViewModel.class, ((Provider) (sensorAlertsViewModelProvider))).put(SensorGraphViewModel.class, ((Provider) (sensorGraphViewModelProvider))).put(ContactListViewModel.class, ((Provider) (contactListViewModelProvider))).build();
    // SingleCheck caches the view model factory after the first get(). Unlike DoubleCheck it takes
    // no lock, so concurrent first calls may build more than one factory before one is kept. It
    // must follow 412 because it captures the map Provider.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Cached user preferences built from the application. Lock-screen, sensor, sites, skyline and
    // search-result preferences below all take this Provider, so it must stay ahead of them.
    this.provideUserPreferencesProvider = DoubleCheck.provider(AppModule_ProvideUserPreferencesFactory.create(appModuleParam, (Provider) applicationProvider));
    // Needs both the user preferences Provider from 414 and the application Provider.
    this.lockScreenUserPreferencesProvider = DoubleCheck.provider(LockScreenUserPreferences_Factory.create(provideUserPreferencesProvider, (Provider) applicationProvider));
    this.providesCameraFeatureDaoProvider = CamerasModule_ProvidesCameraFeatureDaoFactory.create(camerasModuleParam, (Provider) applicationProvider);
    // Unscoped organization repository from the cameras module; both favorites use cases below
    // take this same Provider, and each of their get() calls reaches the module method again.
    this.providesOrganizationRepositoryProvider = CamerasModule_ProvidesOrganizationRepositoryFactory.create(camerasModuleParam);
    this.providesGetFavoritesUseCaseProvider = CamerasModule_ProvidesGetFavoritesUseCaseFactory.create(camerasModuleParam, providesOrganizationRepositoryProvider);
    this.providesModifyFavoritesUseCaseProvider = CamerasModule_ProvidesModifyFavoritesUseCaseFactory.create(camerasModuleParam, providesOrganizationRepositoryProvider);
    // Takes the camera-feature DAO and both favorites use cases from 416 to 419. The repository is
    // cached, so those unscoped dependencies are resolved once, at its first creation.
    this.provideCameraFeaturesRepositoryProvider = DoubleCheck.provider(CamerasModule_ProvideCameraFeaturesRepositoryFactory.create(camerasModuleParam, providesCameraFeatureDaoProvider, providesGetFavoritesUseCaseProvider, providesModifyFavoritesUseCaseProvider));
    // The stream quality manager needs no other binding, so its position only matters to its own
    // consumers.
    this.providesStreamQualityManagerProvider = DoubleCheck.provider(SettingsModule_ProvidesStreamQualityManagerFactory.create(settingsModuleParam));
    // Sensor preferences are built on the cached user preferences from 414 and the application.
    this.provideSensorPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSensorPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    // Needs the sensor manager Provider, which must already be set before this method runs, and
    // the sensor preferences from 422, so it cannot move above 422.
    this.providesSitesBindableItemHelperProvider = DoubleCheck.provider(SitesModule_ProvidesSitesBindableItemHelperFactory.create(sitesModuleParam, provideSensorManagerProvider, provideSensorPreferencesProvider));
    // Sites preferences take only the user preferences, not the application.
    this.provideSitesPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSitesPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider));
    this.provideSkylinePreferencesProvider = DoubleCheck.provider(AppModule_ProvideSkylinePreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    // Cached for the component's life, built only from the application.
    this.provideSystemServiceProvider = DoubleCheck.provider(AppModule_ProvideSystemServiceProviderFactory.create(appModuleParam, (Provider) applicationProvider));
    this.provideSearchResultPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSearchResultPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    this.provideCameraSettingsNetworkHelperProvider = DoubleCheck.provider(CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory.create(cameraSettingsRepositoryModuleParam));
    // Needs the camera settings network helper from 428, so these two lines cannot swap. Both are
    // cached.
    this.provideCameraSettingsRepositoryProvider = DoubleCheck.provider(CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory.create(cameraSettingsRepositoryModuleParam, provideCameraSettingsNetworkHelperProvider));
  }

}

/*
 * Builds and holds the app's object graph and injects the application, four activities, many
 * fragments and one messaging service. The builder takes the Application and creates fresh module
 * objects, and the constructor then wires providers in two passes. Repositories, network helpers,
 * preference stores and managers sit behind DoubleCheck providers, so each is built once on first
 * use and shared by everyone. Use cases, request managers and view models are mostly made new on
 * every request. Activities, fragments and the service find their injectors through a class-keyed
 * map of subcomponent factories, which injectMeltelinApp hands to the app as a
 * DispatchingAndroidInjector.
 */
package com.meltelin.android.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.meltelin.android.MeltelinActivity;
import com.meltelin.android.MeltelinActivity_MembersInjector;
import com.meltelin.android.MeltelinApp;
import com.meltelin.android.MeltelinApp_MembersInjector;
import com.meltelin.android.activities.SamlRedirectActivity;
import com.meltelin.android.activities.SamlRedirectActivity_MembersInjector;
import com.meltelin.android.archive.view.FavoriteCamerasFragment;
import com.meltelin.android.archive.view.FavoriteCamerasFragment_MembersInjector;
import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.camera.people.di.CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesFaceSearchResultsFragment;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesProfileFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesPeopleHistoryFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment;
import com.meltelin.android.camera.people.view.FaceSearchFragment;
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment;
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment_MembersInjector;
import com.meltelin.android.camera.people.view.PeopleHistoryFragment;
import com.meltelin.android.camera.people.view.PeopleHistoryFragment_MembersInjector;
import com.meltelin.android.camera.people.view.ProfileFragment;
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment;
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel;
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel_Factory;
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel;
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel_Factory;
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel;
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel_Factory;
import com.meltelin.android.camera.sites.SitesPreviewFragment;
import com.meltelin.android.camera.sites.SitesPreviewFragment_MembersInjector;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesSearchVehicleFragment;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesVehicleFragment;
import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment;
import com.meltelin.android.camera.vehicle.view.VehicleFragment;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel_Factory;
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel_Factory;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesContactSelectFragment;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesShareFragment;
import com.meltelin.android.contacts.view.ContactSelectFragment;
import com.meltelin.android.contacts.view.ContactSelectFragment_MembersInjector;
import com.meltelin.android.contacts.viewmodel.ContactListViewModel;
import com.meltelin.android.contacts.viewmodel.ContactListViewModel_Factory;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOfflineStatsFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOrgDashboardFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesSiteDashboardFragment;
import com.meltelin.android.dashboard.view.OfflineStatsFragment;
import com.meltelin.android.dashboard.view.OrgDashboardFragment;
import com.meltelin.android.dashboard.view.SiteDashboardFragment;
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel_Factory;
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel_Factory;
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel_Factory;
import com.meltelin.android.developer.FeatureFlagsFragment;
import com.meltelin.android.developer.FeatureFlagsFragment_MembersInjector;
import com.meltelin.android.di.modules.ActivityModule_ProvidesAuthActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesLockScreenActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesMeltelinActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesSamlRedirectActivity;
import com.meltelin.android.di.modules.AppModule;
import com.meltelin.android.di.modules.AppModule_ProvideSearchResultPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSensorPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSitesPreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSkylinePreferencesFactory;
import com.meltelin.android.di.modules.AppModule_ProvideSystemServiceProviderFactory;
import com.meltelin.android.di.modules.AppModule_ProvideUserPreferencesFactory;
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
import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper;
import com.meltelin.android.events.notifications.repository.NotificationsRepository;
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager;
import com.meltelin.android.events.notifications.ui.NotificationsFragment;
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel;
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel_Factory;
import com.meltelin.android.faces.di.FacesModule_ProvidesFaceSearchFragment;
import com.meltelin.android.faces.domain.FacesTimelineUseCase;
import com.meltelin.android.faces.domain.FacesTimelineUseCase_Factory;
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel;
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel_Factory;
import com.meltelin.android.floorplans.view.FloorPlanFragment;
import com.meltelin.android.floorplans.view.FloorPlanFragment_MembersInjector;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueCreateOrgFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueEmptyFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingDialogFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueWelcomeFragment;
import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase;
import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase_Factory;
import com.meltelin.android.ftue.view.FtueCreateOrgFragment;
import com.meltelin.android.ftue.view.FtueEmptyFragment;
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment;
import com.meltelin.android.ftue.view.FtueLoadingFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment_MembersInjector;
import com.meltelin.android.ftue.viewmodel.AppInitViewModel;
import com.meltelin.android.ftue.viewmodel.AppInitViewModel_Factory;
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel;
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel_Factory;
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel;
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel_Factory;
import com.meltelin.android.identity.di.IdentityModule_ProvidesFindPeopleFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesSearchByPhotoFragment;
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
import com.meltelin.android.identity.domain.UpdateIdentityUseCase;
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
import com.meltelin.android.install.view.EditCameraInformationFragment_MembersInjector;
import com.meltelin.android.install.view.EditCameraZoomFragment;
import com.meltelin.android.install.viewmodel.CameraInstallViewModel;
import com.meltelin.android.install.viewmodel.CameraInstallViewModel_Factory;
import com.meltelin.android.install.viewmodel.DeviceEditViewModel;
import com.meltelin.android.install.viewmodel.DeviceEditViewModel_Factory;
import com.meltelin.android.install.viewmodel.ProductViewModel;
import com.meltelin.android.install.viewmodel.ProductViewModel_Factory;
import com.meltelin.android.legacy.LegacyMainDelegate;
import com.meltelin.android.login.AuthActivity;
import com.meltelin.android.login.AuthActivity_MembersInjector;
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
import com.meltelin.android.login.view.CreateAccountFragment;
import com.meltelin.android.login.view.CreateEmailFragment;
import com.meltelin.android.login.view.CreateOrgFragment;
import com.meltelin.android.login.view.CreateShortNameFragment;
import com.meltelin.android.login.view.CreateShortNameFragment_MembersInjector;
import com.meltelin.android.login.view.LoginEmailFragment;
import com.meltelin.android.login.view.LoginEmailFragment_MembersInjector;
import com.meltelin.android.login.view.LoginPasswordFragment;
import com.meltelin.android.login.view.LoginPasswordFragment_MembersInjector;
import com.meltelin.android.login.view.LoginShortNameFragment;
import com.meltelin.android.login.view.LoginShortNameFragment_MembersInjector;
import com.meltelin.android.login.view.LoginTwoFactorFragment;
import com.meltelin.android.login.view.LoginTwoFactorFragment_MembersInjector;
import com.meltelin.android.login.view.Setup2FAAuthAppFragment;
import com.meltelin.android.login.view.Setup2FAAuthAppFragment_MembersInjector;
import com.meltelin.android.login.view.Setup2FACompleteFragment;
import com.meltelin.android.login.view.Setup2FAMethodFragment;
import com.meltelin.android.login.view.Setup2FASmsFragment;
import com.meltelin.android.login.view.Setup2FASmsFragment_MembersInjector;
import com.meltelin.android.login.view.Verify2FAAuthAppFragment;
import com.meltelin.android.login.view.Verify2FAAuthAppFragment_MembersInjector;
import com.meltelin.android.login.view.Verify2FASmsFragment;
import com.meltelin.android.login.view.Verify2FASmsFragment_MembersInjector;
import com.meltelin.android.motionsearch.MotionSearchFragment;
import com.meltelin.android.motionsearch.di.MotionModule_ProvidesMotionSearchFragment;
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel;
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel_Factory;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService_MembersInjector;
import com.meltelin.android.search.domain.AddSavedSearchUseCase;
import com.meltelin.android.search.domain.AddSavedSearchUseCase_Factory;
import com.meltelin.android.search.domain.AddSearchHistoryUseCase;
import com.meltelin.android.search.domain.AddSearchHistoryUseCase_Factory;
import com.meltelin.android.search.domain.GetSavedSearchUseCase;
import com.meltelin.android.search.domain.GetSavedSearchUseCase_Factory;
import com.meltelin.android.search.domain.GetSearchHistoryUseCase;
import com.meltelin.android.search.domain.GetSearchHistoryUseCase_Factory;
import com.meltelin.android.search.domain.SavedSearchUseCases;
import com.meltelin.android.search.domain.SavedSearchUseCases_Factory;
import com.meltelin.android.search.domain.SearchHistoryUseCases;
import com.meltelin.android.search.domain.SearchHistoryUseCases_Factory;
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase;
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase_Factory;
import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.search.view.FindPeopleFragment;
import com.meltelin.android.search.view.OrgSearchFragment;
import com.meltelin.android.search.view.OrgSearchFragment_MembersInjector;
import com.meltelin.android.search.view.SearchByPhotoFragment;
import com.meltelin.android.search.viewmodel.SavedSearchViewModel;
import com.meltelin.android.search.viewmodel.SavedSearchViewModel_Factory;
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel;
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel_Factory;
import com.meltelin.android.security.LockScreenActivity;
import com.meltelin.android.security.LockScreenActivity_MembersInjector;
import com.meltelin.android.security.LockScreenUserEmailPreferences;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.security.LockScreenUserPreferences_Factory;
import com.meltelin.android.security.SecuritySettingsFragment;
import com.meltelin.android.security.SecuritySettingsFragment_MembersInjector;
import com.meltelin.android.sensor.alert.view.SensorAlertFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertFragment_MembersInjector;
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment_MembersInjector;
import com.meltelin.android.sensor.di.SensorModule_ProvidesScalePickerFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorAlertSettingsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorDetailsFragment;
import com.meltelin.android.sensor.di.SensorModule_ProvidesSensorSettingsFragment;
import com.meltelin.android.sensor.perferences.SensorPreferences;
import com.meltelin.android.sensor.view.ScalePickerFragment;
import com.meltelin.android.sensor.view.SensorDetailsFragment;
import com.meltelin.android.sensor.view.SensorDetailsFragment_MembersInjector;
import com.meltelin.android.sensor.view.SensorSettingsFragment;
import com.meltelin.android.sensor.view.SensorSettingsFragment_MembersInjector;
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
import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.settings.view.CameraDetailsFragment;
import com.meltelin.android.settings.view.CameraDetailsFragment_MembersInjector;
import com.meltelin.android.share.link.view.ShareFragment;
import com.meltelin.android.share.link.view.ShareFragment_MembersInjector;
import com.meltelin.android.sites.SitesFragment;
import com.meltelin.android.sites.SitesFragment_MembersInjector;
import com.meltelin.android.sites.di.SitesModule;
import com.meltelin.android.sites.di.SitesModule_ProvidesSitesBindableItemHelperFactory;
import com.meltelin.android.sites.filter.CameraFilterFragment;
import com.meltelin.android.sites.filter.CameraFilterFragment_MembersInjector;
import com.meltelin.android.sites.filter.SitesFilterController;
import com.meltelin.android.sites.filter.SitesPreferences;
import com.meltelin.android.sites.helper.SitesBindableItemHelper;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel_Factory;
import com.meltelin.android.siteselector.view.SiteSelectorFragment;
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel;
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel_Factory;
import com.meltelin.android.skyline.SkylineFragment;
import com.meltelin.android.skyline.SkylineFragment_MembersInjector;
import com.meltelin.android.skyline.domain.SetUserSettingsUseCase;
import com.meltelin.android.skyline.domain.SetUserSettingsUseCase_Factory;
import com.meltelin.android.skyline.viewmodel.UserViewModel;
import com.meltelin.android.skyline.viewmodel.UserViewModel_Factory;
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences;
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel;
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel_Factory;
import com.meltelin.android.util.SystemServiceProvider;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.util.feature.FeatureFlagsUseCase;
import com.meltelin.android.util.feature.FeatureFlagsUseCase_Factory;
import com.meltelin.android.util.feature.di.FeatureFlagsModule;
import com.meltelin.android.util.feature.di.FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory;
import com.meltelin.android.widget.VKDialogFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.apis.domain.GetFavoritesUseCase;
import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase;
import com.meltelin.cameras.di.modules.CamerasModule;
import com.meltelin.cameras.di.modules.CamerasModule_ProvideCameraFeaturesRepositoryFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesCameraFeatureDaoFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesGetFavoritesUseCaseFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesModifyFavoritesUseCaseFactory;
import com.meltelin.cameras.di.modules.CamerasModule_ProvidesOrganizationHelperFactory;
import com.meltelin.cameras.helpers.OrganizationHelper;
import com.meltelin.cameras.persist.CameraFeatureDao;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.cameras.persist.EnabledFeatureDao;
import com.meltelin.common.persist.AppInitDao;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule_ProvideAdminNetworkHelperFactory;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule_ProvideAdminRepositoryFactory;
import com.meltelin.core_infra.admin.repository.AdminNetworkHelper;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.di.AppInitModule;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitDaoFactory;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitNetworkHelperFactory;
import com.meltelin.core_infra.appinit.di.AppInitModule_ProvideAppInitRepositoryFactory;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase_Factory;
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvideContactsNetworkHelperFactory;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvideContactsRepositoryFactory;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule_ProvidesContactsDaoFactory;
import com.meltelin.core_infra.contacts.repository.ContactsDao;
import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper;
import com.meltelin.core_infra.contacts.repository.ContactsRepository;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraNetworkHelper;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager;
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
import com.meltelin.core_infra.feature.repository.FeatureFlagsNetworkHelper;
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository;
import com.meltelin.core_infra.identity.repository.IdentityDao;
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager;
import com.meltelin.core_infra.identity.repository.IdentityInMemoryDao;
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
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvideLoginNetworkHelperFactory;
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvideLoginRepositoryFactory;
import com.meltelin.core_infra.login.di.LoginRepositoryModule_ProvidesLinkedAccountManagerFactory;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;
import com.meltelin.core_infra.login.domain.CheckShortNameUseCase;
import com.meltelin.core_infra.login.domain.Disable2faUseCase;
import com.meltelin.core_infra.login.domain.GenerateShortNameUseCase;
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase;
import com.meltelin.core_infra.login.domain.LoginOrganizationListUseCase;
import com.meltelin.core_infra.login.domain.LoginUseCase;
import com.meltelin.core_infra.login.domain.Setup2faAuthAppUseCase;
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase;
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase;
import com.meltelin.core_infra.login.domain.Verify2faSmsUseCase;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.login.repository.LoginNetworkHelper;
import com.meltelin.core_infra.login.repository.LoginRepository;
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
import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper;
import com.meltelin.core_infra.organization.repository.OrganizationRepository;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleRepositoryFactory;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule_ProvidePeopleRequestManagerFactory;
import com.meltelin.core_infra.people.repository.PeopleNetworkHelper;
import com.meltelin.core_infra.people.repository.PeopleRepository;
import com.meltelin.core_infra.people.repository.PeopleRequestManager;
import com.meltelin.core_infra.search.di.SearchRepositoryModule;
import com.meltelin.core_infra.search.di.SearchRepositoryModule_ProvideSearchNetworkHelperFactory;
import com.meltelin.core_infra.search.di.SearchRepositoryModule_ProvideSearchRepositoryFactory;
import com.meltelin.core_infra.search.repository.SearchNetworkHelper;
import com.meltelin.core_infra.search.repository.SearchRepository;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorDaoFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorManagerFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorNetworkHelperFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorReadingDaoFactory;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule_ProvideSensorRepositoryFactory;
import com.meltelin.core_infra.sensors.domain.SensorContextCameraUseCase;
import com.meltelin.core_infra.sensors.repository.SensorDao;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper;
import com.meltelin.core_infra.sensors.repository.SensorReadingDao;
import com.meltelin.core_infra.sensors.repository.SensorRepository;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory;
import com.meltelin.core_infra.settings.camera.domain.CameraIdentifyUseCase;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository;
import com.meltelin.core_infra.stats.repository.StatsDao;
import com.meltelin.core_infra.stats.repository.StatsNetworkHelper;
import com.meltelin.core_infra.stats.repository.StatsRepository;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvideStatsNetworkHelperFactory;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvidesStatsRepositoryFactory;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule_ProvidesStatsDaoFactory;
import com.meltelin.core_infra.user.di.UserModule;
import com.meltelin.core_infra.user.di.UserModule_ProvideUserNetworkHelperFactory;
import com.meltelin.core_infra.user.di.UserModule_ProvideUserRepositoryFactory;
import com.meltelin.core_infra.user.repository.UserNetworkHelper;
import com.meltelin.core_infra.user.repository.UserRepository;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleRepositoryFactory;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule_ProvideVehicleRequestManagerFactory;
import com.meltelin.core_infra.vehicle.repository.VehicleNetworkHelper;
import com.meltelin.core_infra.vehicle.repository.VehicleRepository;
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager;
import com.meltelin.core_ui.bottomsheet.ConfigurableBottomSheet_MembersInjector;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app's dependency graph component.
 * It keeps the factories for subcomponents and the providers for view models,
 * use cases and repositories that the component hands out.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each subcomponent-factory field in this block is filled in initialize with an anonymous
   * provider that returns a new factory object on every get, and no caching wrapper is applied, so
   * two gets give two factories. Every one of these fields becomes a value in the class-keyed
   * injector map, where the key is the exact activity, fragment or service class that the
   * factory's subcomponent injects.
   */
  private Provider<InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory>
      addDeviceFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory>
      addDeviceQRFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory>
      addProductsFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent.Factory>
      addProductsContainerFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory>
      batchEditCamerasFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory>
      deleteCameraFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory>
      editCameraZoomFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory>
      editCameraFocusFragmentSubcomponentFactoryProvider;
  private Provider<InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory>
      editCameraInformationFragmentSubcomponentFactoryProvider;
  private Provider<IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory>
      findPeopleFragmentSubcomponentFactoryProvider;
  private Provider<ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.Factory>
      contactSelectFragmentSubcomponentFactoryProvider;
  /**
   * View model providers from here on are plain factories with no DoubleCheck or SingleCheck
   * wrapper, so each get builds a new view model from its current dependencies. They are assigned
   * in initialize or initialize2 and then collected into the map that ViewModelFactory receives,
   * keyed by view model class.
   */
  private Provider<OrganizationViewModel> organizationViewModelProvider;
  private Provider<FtueLoadingViewModel> ftueLoadingViewModelProvider;
  private Provider<CameraInstallViewModel> cameraInstallViewModelProvider;
  private Provider<ProfileViewModel> profileViewModelProvider;
  private Provider<IdentityListViewModel> identityListViewModelProvider;
  private Provider<DashboardStatsViewModel> dashboardStatsViewModelProvider;
  private Provider<MultiCameraFaceSearchViewModel> multiCameraFaceSearchViewModelProvider;
  private Provider<IdentityInMemoryDBViewModel> identityInMemoryDBViewModelProvider;
  private Provider<DashboardPeopleViewModel> dashboardPeopleViewModelProvider;
  private Provider<DashboardEventsViewModel> dashboardEventsViewModelProvider;
  private Provider<MotionViewModel> motionViewModelProvider;
  private Provider<FacesTimelineViewModel> facesTimelineViewModelProvider;
  private Provider<AppInitViewModel> appInitViewModelProvider;
  private Provider<ProductViewModel> productViewModelProvider;
  private Provider<NotificationsViewModel> notificationsViewModelProvider;
  private Provider<ContactListViewModel> contactListViewModelProvider;
  private Provider<CameraCVFeatureViewModel> cameraCVFeatureViewModelProvider;
  private Provider<CameraStatsViewModel> cameraStatsViewModelProvider;
  private Provider<DeviceEditViewModel> deviceEditViewModelProvider;
  private Provider<AppInitRefresherViewModel> appInitRefresherViewModelProvider;
  private Provider<CrossCameraVehicleViewModel> crossCameraVehicleViewModelProvider;
  private Provider<PeopleHistoryViewModel> peopleHistoryViewModelProvider;
  private Provider<MultiIdentityHyperZoomViewModel> multiIdentityHyperZoomViewModelProvider;
  /**
   * The network-helper and repository fields that follow are wrapped with DoubleCheck where they
   * are assigned. The first get builds the object, and every later get, from any thread, returns
   * that same instance for the life of this component.
   */
  private Provider<CameraSettingsNetworkHelper> provideCameraSettingsNetworkHelperProvider;
  private Provider<CameraSettingsRepository> provideCameraSettingsRepositoryProvider;
  private Provider<CameraCVFeatureNetworkHelper> provideCameraCVFeaturesNetworkHelperProvider;
  private Provider<CameraCVFeatureRepository> provideCameraCVFeaturesRepositoryProvider;
  private Provider<FeatureFlagsRepository> provideFeatureFlagsRepositoryProvider;
  private Provider<CameraFeatureRepository> provideCameraFeaturesRepositoryProvider;
  private Provider<AppInitNetworkHelper> provideAppInitNetworkHelperProvider;
  private Provider<AppInitRepository> provideAppInitRepositoryProvider;
  private Provider<AdminNetworkHelper> provideAdminNetworkHelperProvider;
  private Provider<AdminRepository> provideAdminRepositoryProvider;
  /**
   * Holds the Application given to the builder, wrapped with InstanceFactory so that every get
   * returns that one object. Most module factories receive it through a raw (Provider) cast, while
   * the vehicle view model factories take it without one.
   */
  private Provider<Application> applicationProvider;
  /**
   * Cached AppInitDao built from the Application. The sensor manager and the linked-account
   * manager both receive this provider, so after the first get they hold the same DAO object.
   */
  private Provider<AppInitDao> provideAppInitDaoProvider;
  private Provider<CrossCameraNetworkHelper> provideCrossCameraNetworkHelperProvider;
  private Provider<CrossCameraRepository> provideCrossCameraRepositoryProvider;
  private Provider<FacesNetworkHelper> provideFacesNetworkHelperProvider;
  private Provider<FacesRepository> provideFacesRepositoryProvider;
  private Provider<FacesTimelineRequestManager> provideFacesTimelineRequestManagerProvider;
  /**
   * Unscoped, so each FacesTimelineViewModel built gets its own use case, all wrapping the one
   * cached FacesRepository.
   */
  private Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider;
  private Provider<IdentityHyperzoomRequestManager> provideIdentityHyperzoomRequestManagerProvider;
  /**
   * Bundles the update and create identity use cases. It is unscoped, so each ProfileViewModel
   * gets a fresh bundle with fresh use cases inside, all over the shared identity repository.
   */
  private Provider<IdentityUseCases> identityUseCasesProvider;
  private Provider<CrossCameraRequestManager> provideCrossCameraRequestManagerProvider;
  /**
   * Unscoped, but its only consumer is the DoubleCheck-wrapped FeatureFlagsManager, so in practice
   * it is asked once, when that manager is first built.
   */
  private Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider;
  private Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider;
  private Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider;
  private Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider;
  private Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider;
  private Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;
  private Provider<IdentityListUseCase> identityListUseCaseProvider;
  private Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider;
  private Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider;
  /**
   * Unscoped factory over the cached AppInitRepository, used by the view model factories. It is
   * separate from the getAppDataUseCase methods, which call the AppDataUseCase constructor
   * directly instead of going through this provider, though both paths wrap the same repository
   * instance.
   */
  private Provider<AppDataUseCase> appDataUseCaseProvider;
  private Provider<ContactsNetworkHelper> provideContactsNetworkHelperProvider;
  private Provider<ContactsRepository> provideContactsRepositoryProvider;
  private Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider;
  /**
   * Cached lock-screen preference store. Activities and the security settings fragment all receive
   * this one instance, unlike LockScreenUserEmailPreferences, which is created new at each
   * injection.
   */
  private Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;
  /**
   * Provider of the view-model-class to provider map built at the end of initialize2. Its only
   * consumer here is the ViewModelFactory provider, which reads it once when the factory is first
   * built.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  /**
   * These factory fields appear in a different order from the one in which they are assigned and
   * from the map order. Only the map key decides which factory serves a given class, so field
   * position has no effect.
   */
  private Provider<LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.Factory>
      createOrgFragmentSubcomponentFactoryProvider;
  private Provider<DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.Factory>
      offlineStatsFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.Factory>
      loginEmailFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.Factory>
      createEmailFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.Factory>
      createShortNameFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.Factory>
      loginShortNameFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.Factory>
      createAccountFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent.Factory>
      loginPasswordFragmentSubcomponentFactoryProvider;
  private Provider<LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent.Factory>
      loginTwoFactorFragmentSubcomponentFactoryProvider;
  private Provider<ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.Factory>
      lockScreenActivitySubcomponentFactoryProvider;
  private Provider<ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory>
      authActivitySubcomponentFactoryProvider;
  private Provider<FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory>
      ftueEmptyFragmentSubcomponentFactoryProvider;
  private Provider<FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.Factory>
      ftueLoadingFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory>
      floorPlanFragmentSubcomponentFactoryProvider;
  private Provider<FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory>
      ftueLoadingDialogFragmentSubcomponentFactoryProvider;
  private Provider<FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.Factory>
      ftueWelcomeFragmentSubcomponentFactoryProvider;
  private Provider<FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory>
      ftueCreateOrgFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory>
      favoriteCamerasFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory>
      cameraDetailsFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory>
      cameraFilterFragmentSubcomponentFactoryProvider;
  private Provider<DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.Factory>
      orgDashboardFragmentSubcomponentFactoryProvider;
  private Provider<MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.Factory>
      motionSearchFragmentSubcomponentFactoryProvider;
  private Provider<FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory>
      faceSearchFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory>
      featureFlagsFragmentSubcomponentFactoryProvider;
  private Provider<FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.Factory>
      profileFragmentSubcomponentFactoryProvider;
  private Provider<NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent.Factory>
      notificationsFragmentSubcomponentFactoryProvider;
  private Provider<FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory>
      faceSearchResultsFragmentSubcomponentFactoryProvider;
  private Provider<PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.Factory>
      peopleHistoryFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent.Factory>
      orgSearchFragmentSubcomponentFactoryProvider;
  /**
   * Kept as a field because the Profile and FaceSearchResults injectors call the module's player
   * view model method directly at every injection instead of going through a provider. Nothing in
   * this class caches that result. This is the same module object that both wiring passes receive.
   */
  private final CrossCameraModule crossCameraModule;

  /**
   * Read directly each time a LockScreenUserEmailPreferences is created. Those objects are not
   * cached, so every injection of the security settings fragment, the lock screen activity or the
   * main activity gets its own instance over this one Application.
   */
  private final Application application;

  /**
   * Unscoped, and read only when the cached camera feature repository is first built, so that
   * repository holds the single ModifyFavoritesUseCase made at that moment.
   */
  private Provider<ModifyFavoritesUseCase> providesModifyFavoritesUseCaseProvider;

  /**
   * Cached stream quality manager. The camera details, skyline and sites fragments all receive
   * this same instance.
   */
  private Provider<StreamQualityManager> providesStreamQualityManagerProvider;

  private Provider<SetUserSettingsUseCase> setUserSettingsUseCaseProvider;

  /**
   * Not cached, so each NotificationsViewModel built gets a newly made request manager, while all
   * of them share one NotificationsRepository.
   */
  private Provider<NotificationsRequestManager> provideNotificationsRequestManagerProvider;

  private Provider<NotificationsNetworkHelper> provideNotificationsNetworkHelperProvider;

  /**
   * Cached repository shared across passes. The notifications view model, the dashboard events
   * view model and the dashboard people view model all receive this instance, so they see the same
   * repository state.
   */
  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

  /**
   * Wrapped with SingleCheck rather than DoubleCheck. The first get stores a ViewModelFactory that
   * later gets return, but the check takes no lock, so racing first gets on several threads may
   * each build one before one of them is kept. Every fragment and activity injector that needs a
   * factory reads it here.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Cached skyline preference store over the shared user SharedPreferences. It is injected only
   * into SkylineFragment.
   */
  private Provider<SkylinePreferences> provideSkylinePreferencesProvider;

  private Provider<UserViewModel> userViewModelProvider;

  /**
   * Cached sensor preference store built from the user SharedPreferences and the Application. The
   * sensor alert and sensor details fragments receive it directly, and the sites bindable item
   * helper receives it at construction, so all three share one instance.
   */
  private Provider<SensorPreferences> provideSensorPreferencesProvider;

  private Provider<VehicleNetworkHelper> provideVehicleNetworkHelperProvider;

  /**
   * Unscoped request manager. The vehicle and cross-camera vehicle view model factories each pull
   * one, so two view models never share a request manager even though they share the vehicle
   * repository.
   */
  private Provider<VehicleRequestManager> provideVehicleRequestManagerProvider;

  private Provider<VehicleRepository> provideVehicleRepositoryProvider;

  private Provider<PeopleRequestManager> providePeopleRequestManagerProvider;

  private Provider<PeopleNetworkHelper> providePeopleNetworkHelperProvider;

  private Provider<PeopleRepository> providePeopleRepositoryProvider;

  /**
   * Unscoped DAO provider, but it is read only when the cached stats repository is first built, so
   * that repository keeps the one DAO made then.
   */
  private Provider<StatsDao> providesStatsDaoProvider;

  /**
   * Holds the StatsNetworkHelper binding. The stats repository it goes with is held in
   * providesStatsRepositoryProvider.
   */
  private Provider<StatsNetworkHelper> provideStatsNetworkHelperProvider;

  /**
   * Root SharedPreferences, cached. The lock-screen, sensor, sites, skyline and search-result
   * preference stores are all built over this same object, so a write through one store's
   * preferences is visible through the others' preferences object.
   */
  private Provider<SharedPreferences> provideUserPreferencesProvider;

  private Provider<UserNetworkHelper> provideUserNetworkHelperProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Cached SystemServiceProvider built from the Application. OrgSearchFragment is the only
   * injection target in this component that receives it.
   */
  private Provider<SystemServiceProvider> provideSystemServiceProvider;

  private Provider<MotionRequestManager> provideMotionRequestManagerProvider;

  private Provider<MotionNetworkHelper> provideMotionNetworkHelperProvider;

  private Provider<MotionRepository> provideMotionRepositoryProvider;

  private Provider<OrganizationNetworkHelper> provideOrganizationNetworkHelperProvider;

  private Provider<OrganizationRepository> provideOrganizationRepositoryProvider;

  /**
   * Not cached. The cached identity repository reads it once when that repository is first built,
   * so the repository holds a single DAO.
   */
  private Provider<IdentityDao> providesIdentityDaoProvider;

  /**
   * Not cached, and like the identity DAO it is read once, when the cached identity repository is
   * first built.
   */
  private Provider<IdentityInMemoryDao> providesIdentityInMemoryDaoProvider;

  private Provider<IdentityListRequestManager> provideIdentityListRequestManagerProvider;

  private Provider<IdentityNetworkHelper> provideIdentityNetworkHelperProvider;

  /**
   * Cached identity repository shared by the identity list, profile, in-memory, hyper-zoom,
   * search-by-photo and dashboard people view models and by every identity use case, all of which
   * see the same instance.
   */
  private Provider<IdentityRepository> provideIdentityRepositoryProvider;

  private Provider<UpdateIdentityUseCase> updateIdentityUseCaseProvider;

  private Provider<FeatureFlagsNetworkHelper> providesFeatureFlagsNetworkHelperProvider;

  private Provider<EnabledFeatureDao> providesEnabledFeatureDaoProvider;

  private Provider<CameraFeatureDao> providesCameraFeatureDaoProvider;

  /**
   * Cached feature flag manager. The people history, search people history, profile and face
   * search result fragments and the main activity all receive this instance.
   */
  private Provider<FeatureFlagsManager> providesFeatureFlagsManagerProvider;

  private Provider<LoginNetworkHelper> provideLoginNetworkHelperProvider;

  /**
   * Cached linked-account manager built from the login repository and the AppInitDao. The app and
   * the main activity receive it, and the AppInitRepository takes it at construction.
   */
  private Provider<LinkedAccountManager> providesLinkedAccountManagerProvider;

  /**
   * Cached login repository. Every login-flow use case created in the subcomponents wraps this one
   * instance, as does the linked-account manager.
   */
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  /**
   * Cached search result preference store. Every fragment injected through
   * BaseSearchResultFragment_MembersInjector gets this same object.
   */
  private Provider<SearchResultPreferences> provideSearchResultPreferencesProvider;

  private Provider<SavedSearchUseCases> savedSearchUseCasesProvider;

  private Provider<SavedSearchViewModel> savedSearchViewModelProvider;

  private Provider<VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory>
      searchVehicleFragmentSubcomponentFactoryProvider;

  private Provider<VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory>
      vehicleFragmentSubcomponentFactoryProvider;

  /**
   * Unscoped. It shares the cached vehicle repository with the cross-camera vehicle view model but
   * pulls its own request manager.
   */
  private Provider<VehicleViewModel> vehicleViewModelProvider;

  private Provider<SearchNetworkHelper> provideSearchNetworkHelperProvider;

  private Provider<SearchRepository> provideSearchRepositoryProvider;

  private Provider<SearchHistoryUseCases> searchHistoryUseCasesProvider;

  private Provider<SearchHistoryViewModel> searchHistoryViewModelProvider;

  private Provider<SingleIdentityHyperZoomViewModel> singleIdentityHyperZoomViewModelProvider;

  private Provider<PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory>
      searchPeopleHistoryFragmentSubcomponentFactoryProvider;

  /**
   * Unscoped. It shares the cached cross-camera repository with the multi-camera face search view
   * model but pulls its own request manager.
   */
  private Provider<SingleCameraFaceSearchViewModel> singleCameraFaceSearchViewModelProvider;

  private Provider<SensorNetworkHelper> provideSensorNetworkHelperProvider;

  private Provider<SensorDao> provideSensorDaoProvider;

  private Provider<SensorReadingDao> provideSensorReadingDaoProvider;

  private Provider<SensorRepository> provideSensorRepositoryProvider;

  /**
   * Cached sensor manager built from the sensor repository and the AppInitDao. It is the most
   * widely shared object here: the app, the main activity, many fragments, several view models,
   * the sites helper and the AppInitRepository all receive it.
   */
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

  /**
   * Unscoped. The saved-search bundle pulls a fresh one each time a SavedSearchViewModel is built.
   */
  private Provider<UpdateSavedSearchUseCase> updateSavedSearchUseCaseProvider;

  /**
   * Cached stats repository shared by the camera stats and dashboard stats view models.
   */
  private Provider<StatsRepository> providesStatsRepositoryProvider;

  private Provider<ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.Factory>
      vFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.Factory>
      meltelinActivitySubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.Factory>
      skylineFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Factory>
      securitySettingsFragmentSubcomponentFactoryProvider;

  private Provider<SitesPreferences> provideSitesPreferencesProvider;

  /**
   * Cached helper built from the sensor manager and sensor preferences. It is injected only into
   * SitesFragment.
   */
  private Provider<SitesBindableItemHelper> providesSitesBindableItemHelperProvider;

  private Provider<FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.Factory>
      sitesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.Factory>
      sitesPreviewFragmentSubcomponentFactoryProvider;

  /**
   * Unscoped. Each get builds a new view model over a new AppDataUseCase.
   */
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

  /**
   * Unscoped DAO provider, read only when the cached contacts repository is first built.
   */
  private Provider<ContactsDao> providesContactsDaoProvider;

  /**
   * Unscoped. Each of the two favorites use case factories pulls through it, so the get and modify
   * favorites use cases each obtain their own helper object.
   */
  private Provider<OrganizationHelper> providesOrganizationHelperProvider;

  /**
   * Unscoped, and read once, when the cached camera feature repository is first built.
   */
  private Provider<GetFavoritesUseCase> providesGetFavoritesUseCaseProvider;

  /**
   * Stores the only two objects kept beyond wiring, then fills providers in two passes. The first
   * pass must run before the second because initialize2 reads applicationProvider,
   * appDataUseCaseProvider, provideSensorManagerProvider, provideSensorRepositoryProvider and
   * provideNotificationsRepositoryProvider, all assigned in the first. A factory created with a
   * still-null field would keep that null. No repository or view model is built here: providers
   * only capture each other, and real objects appear on the first get.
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
    // These two arguments are stored directly. All other modules live on only inside the factories
    // created below, which keep references to them.
    this.application = applicationParam;
    this.crossCameraModule = crossCameraModuleParam;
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
   * Entry point for building the component. Callers set the Application on the returned builder
   * and call build, which creates every module with its no-argument constructor. Each build yields
   * a separate component with its own cached singletons, so two components never share a
   * repository, DAO or manager.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, with one entry per activity, fragment or service class
   * pointing to the provider of its subcomponent factory. The raw (Provider) casts are needed
   * because each field's value type is a specific factory interface, while the map values are
   * Provider<AndroidInjector.Factory<?>>. Guava's builder rejects a repeated key when build runs,
   * so listing a class twice fails each time this method is called.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The size hint of 65 matches the number of put calls that follow. A hint that is too small or
    // too large only changes allocation, not the map's contents.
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
   * Pairs the class-keyed map with an empty string-keyed map. DispatchingAndroidInjector matches
   * the injected object's exact runtime class, so a subclass of a listed type finds no factory
   * unless it has its own key, and its injection then throws. That is why ProfileFragment and
   * SearchPeopleHistoryFragment have separate entries even though their injectors reuse calls made
   * for FaceSearchResultsFragment and PeopleHistoryFragment.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Makes a new AppDataUseCase over the cached AppInitRepository on each call, without going
   * through appDataUseCaseProvider. Inner subcomponents that have no method of this name resolve
   * to this one, so the welcome, security settings, sites preview and messaging service injections
   * each get a separate use case that shares one repository.
   */
  private AppDataUseCase getAppDataUseCase() {
    return new AppDataUseCase(provideAppInitRepositoryProvider.get());
  }

  /**
   * First wiring pass. It creates one anonymous provider per subcomponent factory, then the
   * sensor, login, app-init, admin, notifications, vehicle, cross-camera and people chains. Within
   * a chain, each provider must be assigned before the line that passes it to another factory,
   * because the factory keeps the field value it receives at that moment.
   */
  private void initialize(final AppModule appModule, final CrossCameraRepositoryModule crossCameraRepositoryModule, final CamerasModule camerasModule, final NotificationsModule notificationsModule, final VehicleRepositoryModule vehicleRepositoryModule, final CrossCameraModule crossCameraModule, final PeopleRepositoryModule peopleRepositoryModule, final MotionRepositoryModule motionRepositoryModule, final AdminRepositoryModule adminRepositoryModule, final OrganizationModule organizationModule, final AppInitModule appInitModule, final UserModule userModule, final IdentityRepositoryModule identityRepositoryModule, final SettingsModule settingsModule, final FeatureFlagsModule featureFlagsModule, final FeatureFlagsRepositoryModule featureFlagsRepositoryModule, final FacesRepositoryModule facesRepositoryModule, final SearchRepositoryModule searchRepositoryModule, final StatsRepositoryModule statsRepositoryModule, final CameraCVFeatureRepositoryModule cameraCVFeatureRepositoryModule, final SensorRepositoryModule sensorRepositoryModule, final ContactsRepositoryModule contactsRepositoryModule, final LoginRepositoryModule loginRepositoryModule, final SitesModule sitesModule, final CameraSettingsRepositoryModule cameraSettingsRepositoryModule, 
      final Application applicationParam) {
    // Each anonymous provider like this returns a new factory on every get. The factory is an
    // inner class, so the subcomponent it makes reads this component's cached providers directly
    // and builds no copies.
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
    // The messaging service is injected through the same dispatch map as the screens. Its
    // subcomponent sets only an app data use case.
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
    // Install screens follow. Each of their subcomponents sets only the view model factory, except
    // EditCameraInformation, which also receives a camera identify use case.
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
    // Sensor screen factories follow. Their subcomponents add the cached SensorManager, and the
    // alert and details screens also add the cached SensorPreferences.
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
    // Login and sign-up factories follow. Their subcomponents build login use cases with new at
    // each injection, all over the one cached LoginRepository.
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
    // Start of the sensor chain. The network helper is assigned first because the repository three
    // lines down needs it. applicationProvider is assigned on the next line, before the first DAO
    // factory that captures it.
    this.provideSensorNetworkHelperProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorNetworkHelperFactory.create(sensorRepositoryModule));
    // InstanceFactory.create rejects null with an exception. The builder has already refused to
    // build without an Application, so this line does not hit that case through the builder path.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The sensor DAO and sensor reading DAO are each cached, and the repository below takes both
    // plus the network helper.
    this.provideSensorDaoProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorDaoFactory.create(sensorRepositoryModule, (Provider) applicationProvider));
    this.provideSensorReadingDaoProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorReadingDaoFactory.create(sensorRepositoryModule, (Provider) applicationProvider));
    this.provideSensorRepositoryProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorRepositoryFactory.create(sensorRepositoryModule, provideSensorNetworkHelperProvider, provideSensorDaoProvider, provideSensorReadingDaoProvider));
    // Assigned ahead of its two consumers: the sensor manager on the next line and the
    // linked-account manager after the login chain.
    this.provideAppInitDaoProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitDaoFactory.create(appInitModule, (Provider) applicationProvider));
    // The sensor manager depends on the sensor repository and the AppInitDao, so its first get can
    // build the network helper, both sensor DAOs, the repository and the app-init DAO.
    this.provideSensorManagerProvider = DoubleCheck.provider(SensorRepositoryModule_ProvideSensorManagerFactory.create(sensorRepositoryModule, provideSensorRepositoryProvider, provideAppInitDaoProvider));
    this.provideLoginNetworkHelperProvider = DoubleCheck.provider(LoginRepositoryModule_ProvideLoginNetworkHelperFactory.create(loginRepositoryModule));
    this.provideLoginRepositoryProvider = DoubleCheck.provider(LoginRepositoryModule_ProvideLoginRepositoryFactory.create(loginRepositoryModule, provideLoginNetworkHelperProvider));
    // Captures the login repository and the AppInitDao. Both must already be assigned, which is
    // why the login chain and the DAO come first.
    this.providesLinkedAccountManagerProvider = DoubleCheck.provider(LoginRepositoryModule_ProvidesLinkedAccountManagerFactory.create(loginRepositoryModule, provideLoginRepositoryProvider, provideAppInitDaoProvider));
    this.provideAppInitNetworkHelperProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitNetworkHelperFactory.create(appInitModule));
    // The app-init repository pulls from three chains. On a fresh component, one getAppDataUseCase
    // call builds AppInitNetworkHelper, SensorNetworkHelper, SensorDao, SensorReadingDao,
    // SensorRepository, AppInitDao, SensorManager, LoginNetworkHelper, LoginRepository,
    // LinkedAccountManager, AppInitRepository and the use case: twelve objects. After that first
    // call, only the use case is new each time.
    this.provideAppInitRepositoryProvider = DoubleCheck.provider(AppInitModule_ProvideAppInitRepositoryFactory.create(appInitModule, provideAppInitNetworkHelperProvider, provideSensorManagerProvider, providesLinkedAccountManagerProvider));
    this.provideAdminNetworkHelperProvider = DoubleCheck.provider(AdminRepositoryModule_ProvideAdminNetworkHelperFactory.create(adminRepositoryModule));
    // Cached admin repository. The camera filter, org search and sites fragments and the main
    // activity all receive this instance.
    this.provideAdminRepositoryProvider = DoubleCheck.provider(AdminRepositoryModule_ProvideAdminRepositoryFactory.create(adminRepositoryModule, provideAdminNetworkHelperProvider));
    // This factory must exist before the two view model factories below and before the
    // organization, app-init, FTUE, install and sensor view model factories in initialize2, all of
    // which capture it.
    this.appDataUseCaseProvider = AppDataUseCase_Factory.create(provideAppInitRepositoryProvider);
    this.appInitRefresherViewModelProvider = AppInitRefresherViewModel_Factory.create(appDataUseCaseProvider);
    this.siteSelectorViewModelProvider = SiteSelectorViewModel_Factory.create(appDataUseCaseProvider);
    this.provideNotificationsNetworkHelperProvider = DoubleCheck.provider(NotificationsModule_ProvideNotificationsNetworkHelperFactory.create(notificationsModule));
    this.provideNotificationsRepositoryProvider = DoubleCheck.provider(NotificationsModule_ProvideNotificationsRepositoryFactory.create(notificationsModule, provideNotificationsNetworkHelperProvider));
    // Unlike the repository above it, this request manager is not wrapped in DoubleCheck.
    this.provideNotificationsRequestManagerProvider = NotificationsModule_ProvideNotificationsRequestManagerFactory.create(notificationsModule, (Provider) applicationProvider);
    this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(provideNotificationsRepositoryProvider, provideNotificationsRequestManagerProvider);
    this.provideVehicleNetworkHelperProvider = DoubleCheck.provider(VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory.create(vehicleRepositoryModule));
    this.provideVehicleRepositoryProvider = DoubleCheck.provider(VehicleRepositoryModule_ProvideVehicleRepositoryFactory.create(vehicleRepositoryModule, provideVehicleNetworkHelperProvider));
    // Takes no Application, unlike the other request manager factories in this pass, and is not
    // cached.
    this.provideVehicleRequestManagerProvider = VehicleRepositoryModule_ProvideVehicleRequestManagerFactory.create(vehicleRepositoryModule);
    // The vehicle and cross-camera vehicle view models share the cached repository and the
    // Application but not a request manager. Each view model build pulls its own.
    this.vehicleViewModelProvider = VehicleViewModel_Factory.create(provideVehicleRepositoryProvider, provideVehicleRequestManagerProvider, applicationProvider);
    this.crossCameraVehicleViewModelProvider = CrossCameraVehicleViewModel_Factory.create(provideVehicleRepositoryProvider, provideVehicleRequestManagerProvider, applicationProvider);
    this.provideCrossCameraNetworkHelperProvider = DoubleCheck.provider(CrossCameraRepositoryModule_ProvideCrossCameraNetworkHelperFactory.create(crossCameraRepositoryModule));
    this.provideCrossCameraRepositoryProvider = DoubleCheck.provider(CrossCameraRepositoryModule_ProvideCrossCameraRepositoryFactory.create(crossCameraRepositoryModule, provideCrossCameraNetworkHelperProvider));
    // Not cached, so the multi-camera and single-camera face search view models built from it each
    // receive a separate request manager over the Application.
    this.provideCrossCameraRequestManagerProvider = CrossCameraRepositoryModule_ProvideCrossCameraRequestManagerFactory.create(crossCameraRepositoryModule, (Provider) applicationProvider);
    // Both face search view models below read the same cached CrossCameraRepository.
    this.multiCameraFaceSearchViewModelProvider = MultiCameraFaceSearchViewModel_Factory.create(provideCrossCameraRepositoryProvider, provideCrossCameraRequestManagerProvider);
    this.singleCameraFaceSearchViewModelProvider = SingleCameraFaceSearchViewModel_Factory.create(provideCrossCameraRepositoryProvider, provideCrossCameraRequestManagerProvider);
    this.providePeopleNetworkHelperProvider = DoubleCheck.provider(PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory.create(peopleRepositoryModule));
    this.providePeopleRepositoryProvider = DoubleCheck.provider(PeopleRepositoryModule_ProvidePeopleRepositoryFactory.create(peopleRepositoryModule, providePeopleNetworkHelperProvider));
    // Not cached. The people history view model pulls a new one each time it is built.
    this.providePeopleRequestManagerProvider = PeopleRepositoryModule_ProvidePeopleRequestManagerFactory.create(peopleRepositoryModule, (Provider) applicationProvider);
    this.peopleHistoryViewModelProvider = PeopleHistoryViewModel_Factory.create(providePeopleRepositoryProvider, providePeopleRequestManagerProvider);
  }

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
    // Start of the motion chain. The helper and repository are cached, while the request manager
    // below is made new for each MotionViewModel.
    this.provideMotionNetworkHelperProvider = DoubleCheck.provider(MotionRepositoryModule_ProvideMotionNetworkHelperFactory.create(motionRepositoryModuleParam));
    this.provideMotionRepositoryProvider = DoubleCheck.provider(MotionRepositoryModule_ProvideMotionRepositoryFactory.create(motionRepositoryModuleParam, provideMotionNetworkHelperProvider));
    this.provideMotionRequestManagerProvider = MotionRepositoryModule_ProvideMotionRequestManagerFactory.create(motionRepositoryModuleParam, (Provider) applicationProvider);
    this.motionViewModelProvider = MotionViewModel_Factory.create(provideMotionRepositoryProvider, provideMotionRequestManagerProvider);
    this.provideOrganizationNetworkHelperProvider = DoubleCheck.provider(OrganizationModule_ProvideOrganizationNetworkHelperFactory.create(organizationModuleParam));
    // Uses the organization network helper from the line above. This cached repository is a
    // different binding from providesOrganizationHelperProvider at 417.
    this.provideOrganizationRepositoryProvider = DoubleCheck.provider(OrganizationModule_ProvideOrganizationRepositoryFactory.create(organizationModuleParam, provideOrganizationNetworkHelperProvider));
    // Unscoped use case over the cached organization repository. OrganizationViewModel pulls a new
    // one per build.
    this.modifyOrganizationUseCaseProvider = ModifyOrganizationUseCase_Factory.create(provideOrganizationRepositoryProvider);
    // Combines the organization use case with an AppDataUseCase from the first pass, which is why
    // this pass must follow initialize.
    this.organizationViewModelProvider = OrganizationViewModel_Factory.create(modifyOrganizationUseCaseProvider, appDataUseCaseProvider);
    this.appInitViewModelProvider = AppInitViewModel_Factory.create(appDataUseCaseProvider);
    this.ftueLoadingViewModelProvider = FtueLoadingViewModel_Factory.create(appDataUseCaseProvider);
    this.provideUserNetworkHelperProvider = DoubleCheck.provider(UserModule_ProvideUserNetworkHelperFactory.create(userModuleParam));
    this.provideUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvideUserRepositoryFactory.create(userModuleParam, provideUserNetworkHelperProvider));
    // Unscoped. Each UserViewModel gets a new SetUserSettingsUseCase over the one cached
    // UserRepository.
    this.setUserSettingsUseCaseProvider = SetUserSettingsUseCase_Factory.create(provideUserRepositoryProvider);
    this.userViewModelProvider = UserViewModel_Factory.create(setUserSettingsUseCaseProvider);
    this.provideIdentityNetworkHelperProvider = DoubleCheck.provider(IdentityRepositoryModule_ProvideIdentityNetworkHelperFactory.create(identityRepositoryModuleParam));
    // The two identity DAOs are unscoped, but the cached repository below is their only consumer,
    // so each is made once, when that repository is first built.
    this.providesIdentityDaoProvider = IdentityRepositoryModule_ProvidesIdentityDaoFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.providesIdentityInMemoryDaoProvider = IdentityRepositoryModule_ProvidesIdentityInMemoryDaoFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    // Cached identity repository combining the network helper, the DAO and the in-memory DAO.
    // Every identity use case and view model below captures this provider.
    this.provideIdentityRepositoryProvider = DoubleCheck.provider(IdentityRepositoryModule_ProvideIdentityRepositoryFactory.create(identityRepositoryModuleParam, provideIdentityNetworkHelperProvider, providesIdentityDaoProvider, providesIdentityInMemoryDaoProvider));
    // Not cached. The identity list and in-memory DB view models each pull their own list request
    // manager.
    this.provideIdentityListRequestManagerProvider = IdentityRepositoryModule_ProvideIdentityListRequestManagerFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.identityListUseCaseProvider = IdentityListUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Takes the repository directly and also through IdentityListUseCase, so the view model
    // reaches the same repository instance by two routes.
    this.identityListViewModelProvider = IdentityListViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityListRequestManagerProvider, identityListUseCaseProvider);
    this.updateIdentityUseCaseProvider = UpdateIdentityUseCase_Factory.create(provideIdentityRepositoryProvider);
    this.createIdentityUseCaseProvider = CreateIdentityUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Bundles two unscoped use cases. Each ProfileViewModel build therefore creates one bundle,
    // one update use case and one create use case.
    this.identityUseCasesProvider = IdentityUseCases_Factory.create(updateIdentityUseCaseProvider, createIdentityUseCaseProvider);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(identityUseCasesProvider, provideIdentityRepositoryProvider);
    this.identityInMemoryDBViewModelProvider = IdentityInMemoryDBViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityListRequestManagerProvider);
    // Not cached. The single and multi hyper-zoom view models each get their own request manager.
    this.provideIdentityHyperzoomRequestManagerProvider = IdentityRepositoryModule_ProvideIdentityHyperzoomRequestManagerFactory.create(identityRepositoryModuleParam, (Provider) applicationProvider);
    this.singleIdentityHyperZoomViewModelProvider = SingleIdentityHyperZoomViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityHyperzoomRequestManagerProvider);
    this.multiIdentityHyperZoomViewModelProvider = MultiIdentityHyperZoomViewModel_Factory.create(provideIdentityRepositoryProvider, provideIdentityHyperzoomRequestManagerProvider);
    this.exemplarUploadUseCaseProvider = ExemplarUploadUseCase_Factory.create(provideIdentityRepositoryProvider);
    this.identitySearchByImageUseCaseProvider = IdentitySearchByImageUseCase_Factory.create(provideIdentityRepositoryProvider);
    // Receives two use cases and the repository, all backed by the same cached identity repository
    // instance.
    this.searchByPhotoViewModelProvider = SearchByPhotoViewModel_Factory.create(exemplarUploadUseCaseProvider, identitySearchByImageUseCaseProvider, provideIdentityRepositoryProvider);
    this.provideFacesNetworkHelperProvider = DoubleCheck.provider(FacesRepositoryModule_ProvideFacesNetworkHelperFactory.create(facesRepositoryModuleParam));
    this.provideFacesRepositoryProvider = DoubleCheck.provider(FacesRepositoryModule_ProvideFacesRepositoryFactory.create(facesRepositoryModuleParam, provideFacesNetworkHelperProvider));
    // The use case and the view model below both reach the same cached FacesRepository.
    this.facesTimelineUseCaseProvider = FacesTimelineUseCase_Factory.create(provideFacesRepositoryProvider);
    // Not cached. Each FacesTimelineViewModel gets its own timeline request manager.
    this.provideFacesTimelineRequestManagerProvider = FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory.create(facesRepositoryModuleParam, (Provider) applicationProvider);
    this.facesTimelineViewModelProvider = FacesTimelineViewModel_Factory.create(facesTimelineUseCaseProvider, provideFacesRepositoryProvider, provideFacesTimelineRequestManagerProvider);
    this.provideSearchNetworkHelperProvider = DoubleCheck.provider(SearchRepositoryModule_ProvideSearchNetworkHelperFactory.create(searchRepositoryModuleParam));
    // Cached search repository. All five search use cases below wrap this same instance.
    this.provideSearchRepositoryProvider = DoubleCheck.provider(SearchRepositoryModule_ProvideSearchRepositoryFactory.create(searchRepositoryModuleParam, provideSearchNetworkHelperProvider));
    this.addSavedSearchUseCaseProvider = AddSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    this.getSavedSearchUseCaseProvider = GetSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    this.updateSavedSearchUseCaseProvider = UpdateSavedSearchUseCase_Factory.create(provideSearchRepositoryProvider);
    // Bundles three unscoped use cases, so each SavedSearchViewModel build creates four new
    // objects over one repository.
    this.savedSearchUseCasesProvider = SavedSearchUseCases_Factory.create(addSavedSearchUseCaseProvider, getSavedSearchUseCaseProvider, updateSavedSearchUseCaseProvider);
    this.savedSearchViewModelProvider = SavedSearchViewModel_Factory.create(savedSearchUseCasesProvider);
    this.getSearchHistoryUseCaseProvider = GetSearchHistoryUseCase_Factory.create(provideSearchRepositoryProvider);
    this.addSearchHistoryUseCaseProvider = AddSearchHistoryUseCase_Factory.create(provideSearchRepositoryProvider);
    // Same pattern with two use cases: each SearchHistoryViewModel gets a new bundle holding new
    // get and add history use cases.
    this.searchHistoryUseCasesProvider = SearchHistoryUseCases_Factory.create(getSearchHistoryUseCaseProvider, addSearchHistoryUseCaseProvider);
    this.searchHistoryViewModelProvider = SearchHistoryViewModel_Factory.create(searchHistoryUseCasesProvider);
    this.provideStatsNetworkHelperProvider = DoubleCheck.provider(StatsRepositoryModule_ProvideStatsNetworkHelperFactory.create(statsRepositoryModuleParam));
    this.providesStatsDaoProvider = StatsRepositoryModule_ProvidesStatsDaoFactory.create(statsRepositoryModuleParam, (Provider) applicationProvider);
    // The stats DAO provider is unscoped, but this DoubleCheck means it is read once, when the
    // repository is first built.
    this.providesStatsRepositoryProvider = DoubleCheck.provider(StatsRepositoryModule_ProvidesStatsRepositoryFactory.create(statsRepositoryModuleParam, provideStatsNetworkHelperProvider, providesStatsDaoProvider));
    this.cameraStatsViewModelProvider = CameraStatsViewModel_Factory.create(providesStatsRepositoryProvider);
    // Reuses the notifications repository from the first pass, so the dashboard and notifications
    // screens share one repository instance.
    this.dashboardEventsViewModelProvider = DashboardEventsViewModel_Factory.create(provideNotificationsRepositoryProvider);
    // Combines two cached repositories from different passes, identity from this one and
    // notifications from initialize.
    this.dashboardPeopleViewModelProvider = DashboardPeopleViewModel_Factory.create(provideIdentityRepositoryProvider, provideNotificationsRepositoryProvider);
    this.dashboardStatsViewModelProvider = DashboardStatsViewModel_Factory.create(providesStatsRepositoryProvider);
    this.provideCameraCVFeaturesNetworkHelperProvider = DoubleCheck.provider(CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesNetworkHelperFactory.create(cameraCVFeatureRepositoryModuleParam));
    this.providesEnabledFeatureDaoProvider = CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory.create(cameraCVFeatureRepositoryModuleParam, (Provider) applicationProvider);
    // Cached CV feature repository over a cached network helper and an unscoped enabled-feature
    // DAO that is read once, at the repository's first build.
    this.provideCameraCVFeaturesRepositoryProvider = DoubleCheck.provider(CameraCVFeatureRepositoryModule_ProvideCameraCVFeaturesRepositoryFactory.create(cameraCVFeatureRepositoryModuleParam, provideCameraCVFeaturesNetworkHelperProvider, providesEnabledFeatureDaoProvider));
    this.providesFeatureFlagsNetworkHelperProvider = DoubleCheck.provider(FeatureFlagsRepositoryModule_ProvidesFeatureFlagsNetworkHelperFactory.create(featureFlagsRepositoryModuleParam));
    this.provideFeatureFlagsRepositoryProvider = DoubleCheck.provider(FeatureFlagsRepositoryModule_ProvideFeatureFlagsRepositoryFactory.create(featureFlagsRepositoryModuleParam, providesFeatureFlagsNetworkHelperProvider));
    this.featureFlagsUseCaseProvider = FeatureFlagsUseCase_Factory.create(provideFeatureFlagsRepositoryProvider);
    // Cached manager built from an unscoped use case. The use case provider is therefore read
    // once, when the manager is first requested.
    this.providesFeatureFlagsManagerProvider = DoubleCheck.provider(FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory.create(featureFlagsModuleParam, featureFlagsUseCaseProvider));
    // The CV feature view model depends on the cached feature flag manager, so building it may
    // also create the feature flags network helper, repository and use case.
    this.cameraCVFeatureViewModelProvider = CameraCVFeatureViewModel_Factory.create(provideCameraCVFeaturesRepositoryProvider, providesFeatureFlagsManagerProvider);
    this.cameraInstallViewModelProvider = CameraInstallViewModel_Factory.create(appDataUseCaseProvider);
    this.deviceEditViewModelProvider = DeviceEditViewModel_Factory.create(appDataUseCaseProvider);
    // Argument order differs across these sensor view model factories: repository before manager
    // for product and graph, manager before repository for the others. Each create call follows
    // its own factory's parameter order. Because the two providers have different generic types, a
    // swap fails to compile rather than crossing them silently.
    this.productViewModelProvider = ProductViewModel_Factory.create(appDataUseCaseProvider, provideSensorRepositoryProvider, provideSensorManagerProvider);
    this.sensorSettingsViewModelProvider = SensorSettingsViewModel_Factory.create(appDataUseCaseProvider, provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorAlertEventsViewModelProvider = SensorAlertEventsViewModel_Factory.create(provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorAlertsViewModelProvider = SensorAlertsViewModel_Factory.create(provideSensorManagerProvider, provideSensorRepositoryProvider);
    this.sensorGraphViewModelProvider = SensorGraphViewModel_Factory.create(provideSensorRepositoryProvider, provideSensorManagerProvider);
    this.provideContactsNetworkHelperProvider = DoubleCheck.provider(ContactsRepositoryModule_ProvideContactsNetworkHelperFactory.create(contactsRepositoryModuleParam));
    this.providesContactsDaoProvider = ContactsRepositoryModule_ProvidesContactsDaoFactory.create(contactsRepositoryModuleParam, (Provider) applicationProvider);
    // Cached contacts repository over a cached network helper and an unscoped DAO read once at
    // first build.
    this.provideContactsRepositoryProvider = DoubleCheck.provider(ContactsRepositoryModule_ProvideContactsRepositoryFactory.create(contactsRepositoryModuleParam, provideContactsNetworkHelperProvider, providesContactsDaoProvider));
    this.contactListViewModelProvider = ContactListViewModel_Factory.create(provideContactsRepositoryProvider);
    // Collects all 35 view model providers under their classes, so every one must already be
    // assigned, which is why this comes after the last of them. The raw casts fit each typed
    // provider into the Provider<ViewModel> value slot. The map holds the providers, not view
    // models, so each lookup through it still builds a fresh view model.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(35).put(AppInitRefresherViewModel.class, ((Provider) (appInitRefresherViewModelProvider))).put(SiteSelectorViewModel.class, ((Provider) (siteSelectorViewModelProvider))).put(NotificationsViewModel.class, ((Provider) (notificationsViewModelProvider))).put(VehicleViewModel.class, ((Provider) (vehicleViewModelProvider))).put(CrossCameraVehicleViewModel.class, ((Provider) (crossCameraVehicleViewModelProvider))).put(MultiCameraFaceSearchViewModel.class, ((Provider) (multiCameraFaceSearchViewModelProvider))).put(SingleCameraFaceSearchViewModel.class, ((Provider) (singleCameraFaceSearchViewModelProvider))).put(PeopleHistoryViewModel.class, ((Provider) (peopleHistoryViewModelProvider))).put(MotionViewModel.class, ((Provider) (motionViewModelProvider))).put(OrganizationViewModel.class, ((Provider) (organizationViewModelProvider))).put(AppInitViewModel.class, ((Provider) (appInitViewModelProvider))).put(FtueLoadingViewModel.class, ((Provider) (ftueLoadingViewModelProvider))).put(UserViewModel.class, ((Provider) (userViewModelProvider))).put(IdentityListViewModel.class, ((Provider) (identityListViewModelProvider))).put(ProfileViewModel.class, ((Provider) (profileViewModelProvider))).put(IdentityInMemoryDBViewModel.class, ((Provider) (identityInMemoryDBViewModelProvider))).put(SingleIdentityHyperZoomViewModel.class, ((Provider) (singleIdentityHyperZoomViewModelProvider))).put(MultiIdentityHyperZoomViewModel.class, ((Provider) (multiIdentityHyperZoomViewModelProvider))).put(SearchByPhotoViewModel.class, ((Provider) (searchByPhotoViewModelProvider))).put(FacesTimelineViewModel.class, ((Provider) (facesTimelineViewModelProvider))).put(SavedSearchViewModel.class, ((Provider) (savedSearchViewModelProvider))).put(SearchHistoryViewModel.class, ((Provider) (searchHistoryViewModelProvider))).put(CameraStatsViewModel.class, ((Provider) (cameraStatsViewModelProvider))).put(DashboardEventsViewModel.class, ((Provider) (dashboardEventsViewModelProvider))).put(DashboardPeopleViewModel.class, ((Provider) (dashboardPeopleViewModelProvider))).put(DashboardStatsViewModel.class, ((Provider) (dashboardStatsViewModelProvider))).put(CameraCVFeatureViewModel.class, ((Provider) (cameraCVFeatureViewModelProvider))).put(CameraInstallViewModel.class, ((Provider) (cameraInstallViewModelProvider))).put(DeviceEditViewModel.class, ((Provider) (deviceEditViewModelProvider))).put(ProductViewModel.class, ((Provider) (productViewModelProvider))).put(SensorSettingsViewModel.class, ((Provider) (sensorSettingsViewModelProvider))).put(SensorAlertEventsViewModel.class, ((Provider) (sensorAlertEventsViewModelProvider))).put(SensorAlertsViewModel.class, ((Provider) (sensorAlertsViewModelProvider))).put(SensorGraphViewModel.class, ((Provider) (sensorGraphViewModelProvider))).put(ContactListViewModel.class, ((Provider) (contactListViewModelProvider))).build();
    // ViewModelFactory captures the map provider, and the SingleCheck wrapper keeps the first
    // factory built. Every injector that sets a view model factory then receives that same object.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.provideUserPreferencesProvider = DoubleCheck.provider(AppModule_ProvideUserPreferencesFactory.create(appModuleParam, (Provider) applicationProvider));
    // Built through the class's own factory from the shared user SharedPreferences and the
    // Application, then cached, so every injection of lock-screen preferences gets one instance.
    this.lockScreenUserPreferencesProvider = DoubleCheck.provider(LockScreenUserPreferences_Factory.create(provideUserPreferencesProvider, (Provider) applicationProvider));
    // The camera feature DAO, the organization helper and both favorites use cases are unscoped.
    // The repository at the end of this group is cached, so each is made only when that repository
    // is first built.
    this.providesCameraFeatureDaoProvider = CamerasModule_ProvidesCameraFeatureDaoFactory.create(camerasModuleParam, (Provider) applicationProvider);
    this.providesOrganizationHelperProvider = CamerasModule_ProvidesOrganizationHelperFactory.create(camerasModuleParam);
    this.providesGetFavoritesUseCaseProvider = CamerasModule_ProvidesGetFavoritesUseCaseFactory.create(camerasModuleParam, providesOrganizationHelperProvider);
    this.providesModifyFavoritesUseCaseProvider = CamerasModule_ProvidesModifyFavoritesUseCaseFactory.create(camerasModuleParam, providesOrganizationHelperProvider);
    // Cached camera feature repository. The floor plan, camera details, favorite cameras and sites
    // fragments all receive this same instance.
    this.provideCameraFeaturesRepositoryProvider = DoubleCheck.provider(CamerasModule_ProvideCameraFeaturesRepositoryFactory.create(camerasModuleParam, providesCameraFeatureDaoProvider, providesGetFavoritesUseCaseProvider, providesModifyFavoritesUseCaseProvider));
    this.providesStreamQualityManagerProvider = DoubleCheck.provider(SettingsModule_ProvidesStreamQualityManagerFactory.create(settingsModuleParam));
    this.provideSensorPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSensorPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    // Needs the sensor manager from the first pass and the sensor preferences assigned just above,
    // so the order of these two lines matters.
    this.providesSitesBindableItemHelperProvider = DoubleCheck.provider(SitesModule_ProvidesSitesBindableItemHelperFactory.create(sitesModuleParam, provideSensorManagerProvider, provideSensorPreferencesProvider));
    // The sites, skyline, search-result and sensor preference stores are each cached and built
    // over the same SharedPreferences object from provideUserPreferencesProvider.
    this.provideSitesPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSitesPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider));
    this.provideSkylinePreferencesProvider = DoubleCheck.provider(AppModule_ProvideSkylinePreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    this.provideSystemServiceProvider = DoubleCheck.provider(AppModule_ProvideSystemServiceProviderFactory.create(appModuleParam, (Provider) applicationProvider));
    this.provideSearchResultPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSearchResultPreferencesFactory.create(appModuleParam, provideUserPreferencesProvider, (Provider) applicationProvider));
    this.provideCameraSettingsNetworkHelperProvider = DoubleCheck.provider(CameraSettingsRepositoryModule_ProvideCameraSettingsNetworkHelperFactory.create(cameraSettingsRepositoryModuleParam));
    // Cached camera settings repository. Its only consumer here is the camera identify use case
    // made when EditCameraInformationFragment is injected.
    this.provideCameraSettingsRepositoryProvider = DoubleCheck.provider(CameraSettingsRepositoryModule_ProvideCameraSettingsRepositoryFactory.create(cameraSettingsRepositoryModuleParam, provideCameraSettingsNetworkHelperProvider));
  }

  @Override
  public void inject(MeltelinApp app) {
    // The instance returned by injectMeltelinApp is dropped. The app passed in is filled in place.
    injectMeltelinApp(app);
  }

  /**
   * Sets three members in order: first the dispatching injector, so that later activity, fragment
   * and service injections can find their factories, then the cached SensorManager and
   * LinkedAccountManager. If nothing has asked for those two before, these gets build the sensor
   * chain, the AppInitDao and the login chain.
   */
  private MeltelinApp injectMeltelinApp(MeltelinApp instance) {
    // The dispatching injector and its 65-entry map are made new on this call and handed to the
    // app. This component keeps no reference to them.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    MeltelinApp_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
    MeltelinApp_MembersInjector.injectLinkedAccountManager(instance,
        providesLinkedAccountManagerProvider.get());
    return instance;
  }

  /**
   * Holds no state: the fragment passed to the constructor is checked for null by the factory and
   * then dropped. inject sets the view model factory and two login use cases, each made new over
   * the one cached LoginRepository.
   */
  private final class LoginShortNameFragmentSubcomponentImpl implements LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent {
    private LoginShortNameFragmentSubcomponentImpl(LoginShortNameFragment fragment) {
    }

    @Override
    public void inject(LoginShortNameFragment fragment) {
      injectLoginShortNameFragment(fragment);
    }

    /**
     * Sets the inherited view model factory first, then the two fragment-specific use cases. Each
     * use case method is called once per injection, so the fragment gets exactly one object of
     * each.
     */
    private LoginShortNameFragment injectLoginShortNameFragment(LoginShortNameFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginShortNameFragment_MembersInjector.injectAuthChallengeUseCase(instance, getAuthChallengeUseCase());
      LoginShortNameFragment_MembersInjector.injectLoginOrganizationListUseCase(instance, getLoginOrganizationListUseCase());
      return instance;
    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      return new AuthChallengeUseCase(provideLoginRepositoryProvider.get());
    }

    private LoginOrganizationListUseCase getLoginOrganizationListUseCase() {
      return new LoginOrganizationListUseCase(provideLoginRepositoryProvider.get());
    }
  }

  /**
   * Rejects a null fragment through Preconditions.checkNotNull, which throws NullPointerException,
   * before creating the subcomponent. Every subcomponent factory in this class performs the same
   * check.
   */
  private final class LoginShortNameFragmentSubcomponentFactory implements LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent create(LoginShortNameFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoginShortNameFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Like the short-name subcomponent but with a single login use case. It sets the view model
   * factory and one AuthChallengeUseCase built over the cached LoginRepository.
   */
  private final class LoginEmailFragmentSubcomponentImpl
      implements LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent {
    private LoginEmailFragmentSubcomponentImpl(LoginEmailFragment instance) {}

    @Override
    public void inject(LoginEmailFragment fragment) {
      injectLoginEmailFragment(fragment);
    }

    private LoginEmailFragment injectLoginEmailFragment(LoginEmailFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginEmailFragment_MembersInjector.injectAuthChallengeUseCase(
          instance, getAuthChallengeUseCase());
      return instance;
    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      return new AuthChallengeUseCase(provideLoginRepositoryProvider.get());
    }
  }

  /**
   * Sets the view model factory, a LoginUseCase and a LoginAccountSwitchUseCase. The two use cases
   * are separate objects that wrap the same login repository instance.
   */
  private final class LoginPasswordFragmentSubcomponentImpl implements LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent {
    private LoginPasswordFragmentSubcomponentImpl(LoginPasswordFragment fragment) {
    }

    @Override
    public void inject(LoginPasswordFragment fragment) {
      injectLoginPasswordFragment(fragment);
    }

    private LoginPasswordFragment injectLoginPasswordFragment(LoginPasswordFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginPasswordFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
      LoginPasswordFragment_MembersInjector.injectLoginAccountSwitchUseCase(instance, getLoginAccountSwitchUseCase());
      return instance;
    }

    private LoginUseCase getLoginUseCase() {
      return new LoginUseCase(provideLoginRepositoryProvider.get());
    }

    private LoginAccountSwitchUseCase getLoginAccountSwitchUseCase() {
      return new LoginAccountSwitchUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class LoginPasswordFragmentSubcomponentFactory implements LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent create(LoginPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoginPasswordFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Injects the same three members as the password screen: the view model factory, a new
   * LoginUseCase and a new LoginAccountSwitchUseCase, both over the shared login repository.
   */
  private final class LoginTwoFactorFragmentSubcomponentImpl implements LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent {
    private LoginTwoFactorFragmentSubcomponentImpl(LoginTwoFactorFragment fragment) {
    }

    @Override
    public void inject(LoginTwoFactorFragment fragment) {
      injectLoginTwoFactorFragment(fragment);
    }

    private LoginTwoFactorFragment injectLoginTwoFactorFragment(LoginTwoFactorFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginTwoFactorFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
      LoginTwoFactorFragment_MembersInjector.injectLoginAccountSwitchUseCase(instance, getLoginAccountSwitchUseCase());
      return instance;
    }

    private LoginUseCase getLoginUseCase() {
      return new LoginUseCase(provideLoginRepositoryProvider.get());
    }

    private LoginAccountSwitchUseCase getLoginAccountSwitchUseCase() {
      return new LoginAccountSwitchUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class LoginTwoFactorFragmentSubcomponentFactory implements LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent create(LoginTwoFactorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoginTwoFactorFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory plus a setup use case and a verify use case for the
   * authenticator-app flow. Both are made new here over the cached login repository.
   */
  private final class Setup2FAAuthAppFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent {
    private Setup2FAAuthAppFragmentSubcomponentImpl(Setup2FAAuthAppFragment fragment) {
    }

    @Override
    public void inject(Setup2FAAuthAppFragment fragment) {
      injectSetup2FAAuthAppFragment(fragment);
    }

    private Setup2FAAuthAppFragment injectSetup2FAAuthAppFragment(Setup2FAAuthAppFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      Setup2FAAuthAppFragment_MembersInjector.injectSetupUseCase(instance, getSetup2faAuthAppUseCase());
      Setup2FAAuthAppFragment_MembersInjector.injectVerify2faAuthAppUseCase(instance, getVerify2faAuthAppUseCase());
      return instance;
    }

    private Setup2faAuthAppUseCase getSetup2faAuthAppUseCase() {
      return new Setup2faAuthAppUseCase(provideLoginRepositoryProvider.get());
    }

    private Verify2faAuthAppUseCase getVerify2faAuthAppUseCase() {
      return new Verify2faAuthAppUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class Setup2FAAuthAppFragmentSubcomponentFactory implements LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent create(Setup2FAAuthAppFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Setup2FAAuthAppFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Needs nothing beyond the view model factory, so the injection is a single call.
   */
  private final class Setup2FACompleteFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent {
    private Setup2FACompleteFragmentSubcomponentImpl(Setup2FACompleteFragment fragment) {
    }

    @Override
    public void inject(Setup2FACompleteFragment fragment) {
      injectSetup2FACompleteFragment(fragment);
    }

    private Setup2FACompleteFragment injectSetup2FACompleteFragment(Setup2FACompleteFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class Setup2FACompleteFragmentSubcomponentFactory implements LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent create(Setup2FACompleteFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Setup2FACompleteFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Like the completion screen, this subcomponent sets only the view model factory.
   */
  private final class Setup2FAMethodFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent {
    private Setup2FAMethodFragmentSubcomponentImpl(Setup2FAMethodFragment fragment) {
    }

    @Override
    public void inject(Setup2FAMethodFragment fragment) {
      injectSetup2FAMethodFragment(fragment);
    }

    private Setup2FAMethodFragment injectSetup2FAMethodFragment(Setup2FAMethodFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class Setup2FAMethodFragmentSubcomponentFactory implements LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent create(Setup2FAMethodFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Setup2FAMethodFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory and one SMS setup use case, made new over the cached login
   * repository.
   */
  private final class Setup2FASmsFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent {
    private Setup2FASmsFragmentSubcomponentImpl(Setup2FASmsFragment fragment) {
    }

    @Override
    public void inject(Setup2FASmsFragment fragment) {
      injectSetup2FASmsFragment(fragment);
    }

    private Setup2FASmsFragment injectSetup2FASmsFragment(Setup2FASmsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      Setup2FASmsFragment_MembersInjector.injectSetup2faSmsUseCase(instance, getSetup2faSmsUseCase());
      return instance;
    }

    private Setup2faSmsUseCase getSetup2faSmsUseCase() {
      return new Setup2faSmsUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class Setup2FASmsFragmentSubcomponentFactory implements LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent create(Setup2FASmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Setup2FASmsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory and one verify use case for the authenticator-app flow.
   */
  private final class Verify2FAAuthAppFragmentSubcomponentImpl implements LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent {
    private Verify2FAAuthAppFragmentSubcomponentImpl(Verify2FAAuthAppFragment fragment) {
    }

    @Override
    public void inject(Verify2FAAuthAppFragment fragment) {
      injectVerify2FAAuthAppFragment(fragment);
    }

    private Verify2FAAuthAppFragment injectVerify2FAAuthAppFragment(Verify2FAAuthAppFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      Verify2FAAuthAppFragment_MembersInjector.injectVerify2faAuthAppUseCase(instance, getVerify2faAuthAppUseCase());
      return instance;
    }

    private Verify2faAuthAppUseCase getVerify2faAuthAppUseCase() {
      return new Verify2faAuthAppUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class Verify2FAAuthAppFragmentSubcomponentFactory implements LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent create(Verify2FAAuthAppFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Verify2FAAuthAppFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds three use cases per injection. Injecting one fragment creates a setup SMS, a verify SMS
   * and a login use case, all wrapping the same LoginRepository. A second injection creates three
   * more, and the repository is still shared.
   */
  private final class Verify2FASmsFragmentSubcomponentImpl implements LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent {
    private Verify2FASmsFragmentSubcomponentImpl(Verify2FASmsFragment fragment) {
    }

    @Override
    public void inject(Verify2FASmsFragment fragment) {
      injectVerify2FASmsFragment(fragment);
    }

    private Verify2FASmsFragment injectVerify2FASmsFragment(Verify2FASmsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      Verify2FASmsFragment_MembersInjector.injectSetup2faSmsUseCase(instance, getSetup2faSmsUseCase());
      Verify2FASmsFragment_MembersInjector.injectVerify2faSmsUseCase(instance, getVerify2faSmsUseCase());
      Verify2FASmsFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
      return instance;
    }

    private Setup2faSmsUseCase getSetup2faSmsUseCase() {
      return new Setup2faSmsUseCase(provideLoginRepositoryProvider.get());
    }

    private Verify2faSmsUseCase getVerify2faSmsUseCase() {
      return new Verify2faSmsUseCase(provideLoginRepositoryProvider.get());
    }

    private LoginUseCase getLoginUseCase() {
      return new LoginUseCase(provideLoginRepositoryProvider.get());
    }
  }

  private final class Verify2FASmsFragmentSubcomponentFactory implements LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent create(Verify2FASmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new Verify2FASmsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class LoginEmailFragmentSubcomponentFactory
      implements LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent create(
        LoginEmailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new LoginEmailFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets the view model factory and two use cases, one to generate and one to check a short name.
   * Both are made new per injection over the cached login repository.
   */
  private final class CreateShortNameFragmentSubcomponentImpl
      implements
          LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent {
    private CreateShortNameFragmentSubcomponentImpl(CreateShortNameFragment instance) {}

    private GenerateShortNameUseCase getGenerateShortNameUseCase() {
      return new GenerateShortNameUseCase(provideLoginRepositoryProvider.get());
    }

    private CheckShortNameUseCase getCheckShortNameUseCase() {
      return new CheckShortNameUseCase(provideLoginRepositoryProvider.get());
    }

    @Override
    public void inject(CreateShortNameFragment fragment) {
      injectCreateShortNameFragment(fragment);
    }

    private CreateShortNameFragment injectCreateShortNameFragment(
        CreateShortNameFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CreateShortNameFragment_MembersInjector.injectGenerateShortNameUseCase(
          instance, getGenerateShortNameUseCase());
      CreateShortNameFragment_MembersInjector.injectCheckShortNameUseCase(
          instance, getCheckShortNameUseCase());
      return instance;
    }
  }

  private final class CreateShortNameFragmentSubcomponentFactory
      implements
          LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent create(
        CreateShortNameFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CreateShortNameFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets only the view model factory, like the other sign-up screens that have no use case
   * members.
   */
  private final class CreateOrgFragmentSubcomponentImpl
      implements LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent {
    private CreateOrgFragmentSubcomponentImpl(CreateOrgFragment instance) {}

    @Override
    public void inject(CreateOrgFragment fragment) {
      injectCreateOrgFragment(fragment);
    }

    private CreateOrgFragment injectCreateOrgFragment(CreateOrgFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CreateOrgFragmentSubcomponentFactory
      implements LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent create(
        CreateOrgFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CreateOrgFragmentSubcomponentImpl(instance);
    }
  }

  private final class CreateEmailFragmentSubcomponentImpl
      implements LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent {
    private CreateEmailFragmentSubcomponentImpl(CreateEmailFragment instance) {}

    @Override
    public void inject(CreateEmailFragment fragment) {
      injectCreateEmailFragment(fragment);
    }

    private CreateEmailFragment injectCreateEmailFragment(CreateEmailFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CreateEmailFragmentSubcomponentFactory
      implements LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent create(
        CreateEmailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CreateEmailFragmentSubcomponentImpl(instance);
    }
  }

  private final class CreateAccountFragmentSubcomponentImpl
      implements LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent {
    private CreateAccountFragmentSubcomponentImpl(CreateAccountFragment instance) {}

    @Override
    public void inject(CreateAccountFragment fragment) {
      injectCreateAccountFragment(fragment);
    }

    private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CreateAccountFragmentSubcomponentFactory
      implements LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent create(
        CreateAccountFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CreateAccountFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets the view model factory through ShareFragment's own injector rather than VKFragment's. The
   * same cached factory instance is passed either way.
   */
  private final class ShareFragmentSubcomponentImpl
      implements ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent {
    private ShareFragmentSubcomponentImpl(ShareFragment instance) {}

    @Override
    public void inject(ShareFragment fragment) {
      injectShareFragment(fragment);
    }

    private ShareFragment injectShareFragment(ShareFragment instance) {
      ShareFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShareFragmentSubcomponentFactory
      implements ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent.Factory {
    @Override
    public ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent create(
        ShareFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ShareFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Also uses the fragment's own injector for the view model factory. No other members are set.
   */
  private final class ContactSelectFragmentSubcomponentImpl
      implements ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent {
    private ContactSelectFragmentSubcomponentImpl(ContactSelectFragment instance) {}

    @Override
    public void inject(ContactSelectFragment fragment) {
      injectContactSelectFragment(fragment);
    }

    private ContactSelectFragment injectContactSelectFragment(ContactSelectFragment instance) {
      ContactSelectFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ContactSelectFragmentSubcomponentFactory
      implements
          ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.Factory {
    @Override
    public ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent create(
        ContactSelectFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ContactSelectFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Uses the bottom-sheet base injector for the view model factory, matching the other
   * bottom-sheet screens.
   */
  private final class ScalePickerFragmentSubcomponentImpl
      implements SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent {
    private ScalePickerFragmentSubcomponentImpl(ScalePickerFragment instance) {}

    @Override
    public void inject(ScalePickerFragment fragment) {
      injectScalePickerFragment(fragment);
    }

    private ScalePickerFragment injectScalePickerFragment(ScalePickerFragment instance) {
      VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ScalePickerFragmentSubcomponentFactory
      implements SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent.Factory {
    @Override
    public SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent create(
        ScalePickerFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ScalePickerFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets the view model factory through the bottom-sheet base injector and adds the cached
   * SensorManager.
   */
  private final class SensorAlertSettingsFragmentSubcomponentImpl
      implements
          SensorModule_ProvidesSensorAlertSettingsFragment
              .SensorAlertSettingsFragmentSubcomponent {
    private SensorAlertSettingsFragmentSubcomponentImpl(SensorAlertSettingsFragment instance) {}

    @Override
    public void inject(SensorAlertSettingsFragment fragment) {
      injectSensorAlertSettingsFragment(fragment);
    }

    private SensorAlertSettingsFragment injectSensorAlertSettingsFragment(
        SensorAlertSettingsFragment instance) {
      VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      SensorAlertSettingsFragment_MembersInjector.injectSensorManager(
          instance, provideSensorManagerProvider.get());
      return instance;
    }
  }

  private final class SensorAlertSettingsFragmentSubcomponentFactory
      implements
          SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent
              .Factory {
    @Override
    public
        SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent
        create(SensorAlertSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SensorAlertSettingsFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets the view model factory, the cached SensorManager and the cached SensorPreferences. The
   * last two are the same instances the sensor details fragment receives.
   */
  private final class SensorAlertFragmentSubcomponentImpl
      implements SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent {
    private SensorAlertFragmentSubcomponentImpl(SensorAlertFragment instance) {}

    @Override
    public void inject(SensorAlertFragment fragment) {
      injectSensorAlertFragment(fragment);
    }

    private SensorAlertFragment injectSensorAlertFragment(SensorAlertFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SensorAlertFragment_MembersInjector.injectSensorManager(
          instance, provideSensorManagerProvider.get());
      SensorAlertFragment_MembersInjector.injectSensorPreferences(
          instance, provideSensorPreferencesProvider.get());
      return instance;
    }
  }

  private final class SensorAlertFragmentSubcomponentFactory
      implements SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent.Factory {
    @Override
    public SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent create(
        SensorAlertFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SensorAlertFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Injects the same three members as the sensor alert fragment, from the same cached providers.
   */
  private final class SensorDetailsFragmentSubcomponentImpl
      implements SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent {
    private SensorDetailsFragmentSubcomponentImpl(SensorDetailsFragment instance) {}

    @Override
    public void inject(SensorDetailsFragment fragment) {
      injectSensorDetailsFragment(fragment);
    }

    private SensorDetailsFragment injectSensorDetailsFragment(SensorDetailsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SensorDetailsFragment_MembersInjector.injectSensorManager(
          instance, provideSensorManagerProvider.get());
      SensorDetailsFragment_MembersInjector.injectSensorPreferences(
          instance, provideSensorPreferencesProvider.get());
      return instance;
    }
  }

  private final class SensorDetailsFragmentSubcomponentFactory
      implements
          SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent.Factory {
    @Override
    public SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent create(
        SensorDetailsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SensorDetailsFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Sets the view model factory and the cached SensorManager only, without the sensor preferences.
   */
  private final class SensorSettingsFragmentSubcomponentImpl
      implements SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent {
    private SensorSettingsFragmentSubcomponentImpl(SensorSettingsFragment instance) {}

    @Override
    public void inject(SensorSettingsFragment fragment) {
      injectSensorSettingsFragment(fragment);
    }

    private SensorSettingsFragment injectSensorSettingsFragment(SensorSettingsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SensorSettingsFragment_MembersInjector.injectSensorManager(
          instance, provideSensorManagerProvider.get());
      return instance;
    }
  }

  private final class SensorSettingsFragmentSubcomponentFactory
      implements
          SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent.Factory {
    @Override
    public SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent create(
        SensorSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SensorSettingsFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Uses the dialog-fragment base injector, the one also used for add device, delete camera and
   * FTUE loading dialogs.
   */
  private final class AddProductsContainerFragmentSubcomponentImpl
      implements
          InstallModule_ProvidesAddProductsContainerFragment
              .AddProductsContainerFragmentSubcomponent {
    private AddProductsContainerFragmentSubcomponentImpl(AddProductsContainerFragment instance) {}

    @Override
    public void inject(AddProductsContainerFragment fragment) {
      injectAddProductsContainerFragment(fragment);
    }

    private AddProductsContainerFragment injectAddProductsContainerFragment(
        AddProductsContainerFragment instance) {
      VKDialogFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class AddProductsContainerFragmentSubcomponentFactory
      implements
          InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent
              .Factory {
    @Override
    public
        InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent
        create(AddProductsContainerFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AddProductsContainerFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Factory defined before its subcomponent, the reverse of the login section. Inner class order
   * has no effect on behavior.
   */
  private final class EditCameraZoomFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent create(EditCameraZoomFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new EditCameraZoomFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Reaches the outer providers with an explicit DaggerAppComponent.this qualifier. That resolves
   * to the same fields the unqualified form uses elsewhere.
   */
  private final class EditCameraZoomFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent {
      private EditCameraZoomFragmentSubcomponentImpl(EditCameraZoomFragment fragment) {
      }

      @Override
      public void inject(EditCameraZoomFragment fragment) {
          this.injectEditCameraZoomFragment(fragment);
      }

      private EditCameraZoomFragment injectEditCameraZoomFragment(EditCameraZoomFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class EditCameraInformationFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent create(EditCameraInformationFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new EditCameraInformationFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Adds a CameraIdentifyUseCase made new per injection. Its first injection is what first asks
   * for the cached camera settings repository, which then builds its network helper too.
   */
  private final class EditCameraInformationFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent {
      private EditCameraInformationFragmentSubcomponentImpl(EditCameraInformationFragment fragment) {
      }

      private CameraIdentifyUseCase getCameraIdentifyUseCase() {
          return new CameraIdentifyUseCase(DaggerAppComponent.this.provideCameraSettingsRepositoryProvider.get());
      }

      @Override
      public void inject(EditCameraInformationFragment fragment) {
          this.injectEditCameraInformationFragment(fragment);
      }

      private EditCameraInformationFragment injectEditCameraInformationFragment(EditCameraInformationFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          EditCameraInformationFragment_MembersInjector.injectIdentifyUseCase(fragment, this.getCameraIdentifyUseCase());
          return fragment;
      }
  }

  private final class EditCameraFocusFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent create(EditCameraFocusFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new EditCameraFocusFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory, through the plain fragment base injector.
   */
  private final class EditCameraFocusFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent {
      private EditCameraFocusFragmentSubcomponentImpl(EditCameraFocusFragment fragment) {
      }

      @Override
      public void inject(EditCameraFocusFragment fragment) {
          this.injectEditCameraFocusFragment(fragment);
      }

      private EditCameraFocusFragment injectEditCameraFocusFragment(EditCameraFocusFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class DeleteCameraFragmentSubcomponentFactory implements InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent create(DeleteCameraFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new DeleteCameraFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Uses the dialog base injector for its single member.
   */
  private final class DeleteCameraFragmentSubcomponentImpl implements InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent {
      private DeleteCameraFragmentSubcomponentImpl(DeleteCameraFragment fragment) {
      }

      @Override
      public void inject(DeleteCameraFragment fragment) {
          this.injectDeleteCameraFragment(fragment);
      }

      private DeleteCameraFragment injectDeleteCameraFragment(DeleteCameraFragment fragment) {
          VKDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class BatchEditCamerasFragmentSubcomponentFactory implements InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent create(BatchEditCamerasFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new BatchEditCamerasFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Uses the bottom-sheet base injector for its single member.
   */
  private final class BatchEditCamerasFragmentSubcomponentImpl implements InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent {
      private BatchEditCamerasFragmentSubcomponentImpl(BatchEditCamerasFragment fragment) {
      }

      @Override
      public void inject(BatchEditCamerasFragment fragment) {
          this.injectBatchEditCamerasFragment(fragment);
      }

      private BatchEditCamerasFragment injectBatchEditCamerasFragment(BatchEditCamerasFragment fragment) {
          VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class AddProductsFragmentSubcomponentFactory implements InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent create(AddProductsFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new AddProductsFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory.
   */
  private final class AddProductsFragmentSubcomponentImpl implements InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent {
      private AddProductsFragmentSubcomponentImpl(AddProductsFragment fragment) {
      }

      @Override
      public void inject(AddProductsFragment fragment) {
          this.injectAddProductsFragment(fragment);
      }

      private AddProductsFragment injectAddProductsFragment(AddProductsFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class AddDeviceQRFragmentSubcomponentFactory implements InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent create(AddDeviceQRFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new AddDeviceQRFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory.
   */
  private final class AddDeviceQRFragmentSubcomponentImpl implements InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent {
      private AddDeviceQRFragmentSubcomponentImpl(AddDeviceQRFragment fragment) {
      }

      @Override
      public void inject(AddDeviceQRFragment fragment) {
          this.injectAddDeviceQRFragment(fragment);
      }

      private AddDeviceQRFragment injectAddDeviceQRFragment(AddDeviceQRFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class AddDeviceFragmentSubcomponentFactory implements InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory {
      @Override
      public InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent create(AddDeviceFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new AddDeviceFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Uses the dialog base injector, unlike the QR variant above, which uses the fragment one.
   */
  private final class AddDeviceFragmentSubcomponentImpl implements InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent {
      private AddDeviceFragmentSubcomponentImpl(AddDeviceFragment fragment) {
      }

      @Override
      public void inject(AddDeviceFragment fragment) {
          this.injectAddDeviceFragment(fragment);
      }

      private AddDeviceFragment injectAddDeviceFragment(AddDeviceFragment fragment) {
          VKDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class SiteDashboardFragmentSubcomponentFactory implements DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.Factory {
      @Override
      public DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent create(SiteDashboardFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new SiteDashboardFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory. Its view models are created later through that factory from
   * the map built in initialize2.
   */
  private final class SiteDashboardFragmentSubcomponentImpl implements DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent {
      private SiteDashboardFragmentSubcomponentImpl(SiteDashboardFragment fragment) {
      }

      @Override
      public void inject(SiteDashboardFragment fragment) {
          this.injectSiteDashboardFragment(fragment);
      }

      private SiteDashboardFragment injectSiteDashboardFragment(SiteDashboardFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class OfflineStatsFragmentSubcomponentFactory implements DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.Factory {
      @Override
      public DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent create(OfflineStatsFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new OfflineStatsFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Uses the bottom-sheet base injector for its single member.
   */
  private final class OfflineStatsFragmentSubcomponentImpl implements DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent {
      private OfflineStatsFragmentSubcomponentImpl(OfflineStatsFragment fragment) {
      }

      @Override
      public void inject(OfflineStatsFragment fragment) {
          this.injectOfflineStatsFragment(fragment);
      }

      private OfflineStatsFragment injectOfflineStatsFragment(OfflineStatsFragment fragment) {
          VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class OrgDashboardFragmentSubcomponentFactory implements DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.Factory {
      @Override
      public DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent create(OrgDashboardFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new OrgDashboardFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory, like the site dashboard.
   */
  private final class OrgDashboardFragmentSubcomponentImpl implements DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent {
      private OrgDashboardFragmentSubcomponentImpl(OrgDashboardFragment fragment) {
      }

      @Override
      public void inject(OrgDashboardFragment fragment) {
          this.injectOrgDashboardFragment(fragment);
      }

      private OrgDashboardFragment injectOrgDashboardFragment(OrgDashboardFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class FaceSearchFragmentSubcomponentFactory implements FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory {
      @Override
      public FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent create(FaceSearchFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new FaceSearchFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets the view model factory and the cached search result preferences through the
   * BaseSearchResultFragment injector.
   */
  private final class FaceSearchFragmentSubcomponentImpl implements FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent {
      private FaceSearchFragmentSubcomponentImpl(FaceSearchFragment fragment) {
      }

      @Override
      public void inject(FaceSearchFragment fragment) {
          this.injectFaceSearchFragment(fragment);
      }

      private FaceSearchFragment injectFaceSearchFragment(FaceSearchFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(fragment,
                  DaggerAppComponent.this.provideSearchResultPreferencesProvider.get());
          return fragment;
      }
  }

  private final class SearchByPhotoFragmentSubcomponentFactory implements IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.Factory {
      @Override
      public IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent create(SearchByPhotoFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new SearchByPhotoFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory. The search-by-photo work itself reaches it through
   * SearchByPhotoViewModel from the map.
   */
  private final class SearchByPhotoFragmentSubcomponentImpl implements IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent {
      private SearchByPhotoFragmentSubcomponentImpl(SearchByPhotoFragment fragment) {
      }

      @Override
      public void inject(SearchByPhotoFragment fragment) {
          this.injectSearchByPhotoFragment(fragment);
      }

      private SearchByPhotoFragment injectSearchByPhotoFragment(SearchByPhotoFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  private final class FindPeopleFragmentSubcomponentFactory implements IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory {
      @Override
      public IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent create(FindPeopleFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new FindPeopleFragmentSubcomponentImpl(fragment);
      }
  }

  /**
   * Sets only the view model factory.
   */
  private final class FindPeopleFragmentSubcomponentImpl implements IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent {
      private FindPeopleFragmentSubcomponentImpl(FindPeopleFragment fragment) {
      }

      @Override
      public void inject(FindPeopleFragment fragment) {
          this.injectFindPeopleFragment(fragment);
      }

      private FindPeopleFragment injectFindPeopleFragment(FindPeopleFragment fragment) {
          VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
          return fragment;
      }
  }

  /**
   * Its injector calls getAppDataUseCase, which this class does not declare, so the outer
   * component's method answers with a fresh use case.
   */
  private final class FtueWelcomeFragmentSubcomponentImpl implements FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent {
    private FtueWelcomeFragmentSubcomponentImpl(FtueWelcomeFragment ftueWelcomeFragment) {

    }

    @Override
    public void inject(FtueWelcomeFragment fragment) {
      injectFtueWelcomeFragment(fragment);
    }

    private FtueWelcomeFragment injectFtueWelcomeFragment(FtueWelcomeFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      FtueWelcomeFragment_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      return instance;
    }
  }

  private final class FtueWelcomeFragmentSubcomponentFactory implements FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent create(FtueWelcomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueWelcomeFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets only the view model factory, through the fragment base injector.
   */
  private final class FtueLoadingFragmentSubcomponentImpl implements FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent {
    private FtueLoadingFragmentSubcomponentImpl(FtueLoadingFragment ftueLoadingFragment) {

    }

    @Override
    public void inject(FtueLoadingFragment fragment) {
      injectFtueLoadingFragment(fragment);
    }

    private FtueLoadingFragment injectFtueLoadingFragment(FtueLoadingFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueLoadingFragmentSubcomponentFactory implements FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent create(FtueLoadingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueLoadingFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Uses the dialog base injector, unlike the loading fragment above.
   */
  private final class FtueLoadingDialogFragmentSubcomponentImpl implements FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent {
    private FtueLoadingDialogFragmentSubcomponentImpl(FtueLoadingDialogFragment ftueLoadingDialogFragment) {

    }

    @Override
    public void inject(FtueLoadingDialogFragment fragment) {
      injectFtueLoadingDialogFragment(fragment);
    }

    private FtueLoadingDialogFragment injectFtueLoadingDialogFragment(
        FtueLoadingDialogFragment instance) {
      VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueLoadingDialogFragmentSubcomponentFactory implements FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent create(FtueLoadingDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueLoadingDialogFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets only the view model factory.
   */
  private final class FtueEmptyFragmentSubcomponentImpl implements FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent {
    private FtueEmptyFragmentSubcomponentImpl(FtueEmptyFragment ftueEmptyFragment) {

    }

    @Override
    public void inject(FtueEmptyFragment fragment) {
      injectFtueEmptyFragment(fragment);
    }

    private FtueEmptyFragment injectFtueEmptyFragment(FtueEmptyFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueEmptyFragmentSubcomponentFactory implements FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent create(FtueEmptyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueEmptyFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets only the view model factory. The organization work goes through OrganizationViewModel
   * from the map.
   */
  private final class FtueCreateOrgFragmentSubcomponentImpl implements FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent {
    private FtueCreateOrgFragmentSubcomponentImpl(FtueCreateOrgFragment ftueCreateOrgFragment) {

    }

    @Override
    public void inject(FtueCreateOrgFragment fragment) {
      injectFtueCreateOrgFragment(fragment);
    }

    private FtueCreateOrgFragment injectFtueCreateOrgFragment(FtueCreateOrgFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueCreateOrgFragmentSubcomponentFactory implements FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent create(FtueCreateOrgFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueCreateOrgFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets only the view model factory.
   */
  private final class MotionSearchFragmentSubcomponentImpl implements MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent {
    private MotionSearchFragmentSubcomponentImpl(MotionSearchFragment motionSearchFragment) {

    }

    @Override
    public void inject(MotionSearchFragment fragment) {
      injectMotionSearchFragment(fragment);
    }

    private MotionSearchFragment injectMotionSearchFragment(MotionSearchFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class MotionSearchFragmentSubcomponentFactory implements MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.Factory {
    @Override
    public MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent create(MotionSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MotionSearchFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the same three members as PeopleHistoryFragment, and sets the feature flag manager
   * through PeopleHistoryFragment's injector. Still, it needs its own map key, because dispatch
   * matches the exact class.
   */
  private final class SearchPeopleHistoryFragmentSubcomponentImpl implements PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent {
    private SearchPeopleHistoryFragmentSubcomponentImpl(
        SearchPeopleHistoryFragment searchPeopleHistoryFragment) {

    }

    @Override
    public void inject(SearchPeopleHistoryFragment fragment) {
      injectSearchPeopleHistoryFragment(fragment);
    }

    private SearchPeopleHistoryFragment injectSearchPeopleHistoryFragment(
        SearchPeopleHistoryFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      PeopleHistoryFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      return instance;
    }
  }

  private final class SearchPeopleHistoryFragmentSubcomponentFactory implements PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory {
    @Override
    public PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent create(SearchPeopleHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchPeopleHistoryFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory, the cached search result preferences and the cached feature flag
   * manager.
   */
  private final class PeopleHistoryFragmentSubcomponentImpl implements PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent {
    private PeopleHistoryFragmentSubcomponentImpl(PeopleHistoryFragment peopleHistoryFragment) {

    }

    @Override
    public void inject(PeopleHistoryFragment fragment) {
      injectPeopleHistoryFragment(fragment);
    }

    private PeopleHistoryFragment injectPeopleHistoryFragment(PeopleHistoryFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      PeopleHistoryFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      return instance;
    }
  }

  private final class PeopleHistoryFragmentSubcomponentFactory implements PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.Factory {
    @Override
    public PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent create(PeopleHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PeopleHistoryFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets four members, the last two through FaceSearchResultsFragment's injectors, and it mirrors
   * that fragment's subcomponent.
   */
  private final class ProfileFragmentSubcomponentImpl implements FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment profileFragment) {

    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      FaceSearchResultsFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      // Asks the stored CrossCameraModule for a player view model at each injection, with no
      // provider or cache between them. Whether repeated injections share an object depends only
      // on that module method.
      FaceSearchResultsFragment_MembersInjector.injectCrossCameraPlayerViewModel(instance, CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory.provideCrossCameraPlayerViewModel(crossCameraModule));
      return instance;
    }
  }

  private final class ProfileFragmentSubcomponentFactory implements FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.Factory {
    @Override
    public FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same four members as the profile subcomponent: view model factory, search result preferences,
   * feature flag manager and a player view model fetched directly from the module.
   */
  private final class FaceSearchResultsFragmentSubcomponentImpl implements FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent {
    private FaceSearchResultsFragmentSubcomponentImpl(
        FaceSearchResultsFragment faceSearchResultsFragment) {

    }

    @Override
    public void inject(FaceSearchResultsFragment fragment) {
      injectFaceSearchResultsFragment(fragment);
    }

    private FaceSearchResultsFragment injectFaceSearchResultsFragment(
        FaceSearchResultsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      FaceSearchResultsFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      FaceSearchResultsFragment_MembersInjector.injectCrossCameraPlayerViewModel(instance, CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory.provideCrossCameraPlayerViewModel(crossCameraModule));
      return instance;
    }
  }

  private final class FaceSearchResultsFragmentSubcomponentFactory implements FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory {
    @Override
    public FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent create(FaceSearchResultsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FaceSearchResultsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory and the cached search result preferences, nothing
   * vehicle-specific. Vehicle data comes through the vehicle view models in the map.
   */
  private final class SearchVehicleFragmentSubcomponentImpl implements VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent {
    private SearchVehicleFragmentSubcomponentImpl(SearchVehicleFragment searchVehicleFragment) {

    }

    @Override
    public void inject(SearchVehicleFragment fragment) {
      injectSearchVehicleFragment(fragment);
    }

    private SearchVehicleFragment injectSearchVehicleFragment(SearchVehicleFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      return instance;
    }
  }

  private final class SearchVehicleFragmentSubcomponentFactory implements VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory {
    @Override
    public VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent create(SearchVehicleFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchVehicleFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same two members as the search vehicle subcomponent, from the same cached providers.
   */
  private final class VehicleFragmentSubcomponentImpl implements VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent {
    private VehicleFragmentSubcomponentImpl(VehicleFragment vehicleFragment) {

    }

    @Override
    public void inject(VehicleFragment fragment) {
      injectVehicleFragment(fragment);
    }

    private VehicleFragment injectVehicleFragment(VehicleFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      return instance;
    }
  }

  private final class VehicleFragmentSubcomponentFactory implements VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory {
    @Override
    public VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent create(VehicleFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VehicleFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FloorPlanFragmentSubcomponentFactory
      implements FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent create(FloorPlanFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FloorPlanFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Adds the cached camera feature repository. The first get builds its DAO, its organization
   * helpers and its favorites use cases.
   */
  private final class FloorPlanFragmentSubcomponentImpl
      implements FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent {
    private FloorPlanFragmentSubcomponentImpl(FloorPlanFragment fragment) {


    }

    @Override
    public void inject(FloorPlanFragment fragment) {
      injectFloorPlanFragment(fragment);
    }

    private FloorPlanFragment injectFloorPlanFragment(FloorPlanFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      FloorPlanFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Sets the view model factory, the cached camera feature repository and the cached stream
   * quality manager.
   */
  private final class CameraDetailsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent {
    private CameraDetailsFragmentSubcomponentImpl(CameraDetailsFragment fragment) {

    }

    @Override
    public void inject(CameraDetailsFragment fragment) {
      injectCameraDetailsFragment(fragment);
    }

    private CameraDetailsFragment injectCameraDetailsFragment(CameraDetailsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CameraDetailsFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      CameraDetailsFragment_MembersInjector.injectStreamQualityManager(instance, providesStreamQualityManagerProvider.get());
      return instance;
    }
  }

  private final class CameraFilterFragmentSubcomponentFactory
      implements FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent create(CameraFilterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CameraFilterFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Bottom-sheet base injector plus the cached SensorManager and AdminRepository.
   */
  private final class CameraFilterFragmentSubcomponentImpl
      implements FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent {
    private CameraFilterFragmentSubcomponentImpl(CameraFilterFragment fragment) {


    }

    @Override
    public void inject(CameraFilterFragment fragment) {
      injectCameraFilterFragment(fragment);
    }

    private CameraFilterFragment injectCameraFilterFragment(CameraFilterFragment instance) {
      VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CameraFilterFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      CameraFilterFragment_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
      return instance;
    }
  }

  private final class SkylineFragmentSubcomponentFactory
      implements FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent create(SkylineFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SkylineFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds one SensorContextCameraUseCase per injection over the cached manager and repository,
   * and also injects that manager directly. The fragment therefore holds the same SensorManager
   * twice, once inside the use case and once as its own member.
   */
  private final class SkylineFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent {
    private SkylineFragmentSubcomponentImpl(SkylineFragment fragment) {


    }

    private SensorContextCameraUseCase getSensorContextCameraUseCase() {
      return new SensorContextCameraUseCase(provideSensorManagerProvider.get(), provideSensorRepositoryProvider.get());
    }

    @Override
    public void inject(SkylineFragment fragment) {
      injectSkylineFragment(fragment);
    }

    private SkylineFragment injectSkylineFragment(SkylineFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SkylineFragment_MembersInjector.injectSkylinePreferences(instance, provideSkylinePreferencesProvider.get());
      SkylineFragment_MembersInjector.injectStreamQualityManager(instance, providesStreamQualityManagerProvider.get());
      SkylineFragment_MembersInjector.injectSensorContextCameraUseCase(instance, getSensorContextCameraUseCase());
      SkylineFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      return instance;
    }
  }

  private final class OrgSearchFragmentSubcomponentFactory
      implements FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent create(OrgSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OrgSearchFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory, the cached admin repository, the cached system service provider
   * and the cached sensor manager.
   */
  private final class OrgSearchFragmentSubcomponentImpl
      implements FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent {
    private OrgSearchFragmentSubcomponentImpl(OrgSearchFragment fragment) {


    }

    @Override
    public void inject(OrgSearchFragment fragment) {
      injectOrgSearchFragment(fragment);
    }

    private OrgSearchFragment injectOrgSearchFragment(OrgSearchFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      OrgSearchFragment_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
      OrgSearchFragment_MembersInjector.injectSystemServiceProvider(instance, provideSystemServiceProvider.get());
      OrgSearchFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      return instance;
    }
  }

  private final class SecuritySettingsFragmentSubcomponentFactory
      implements FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent create(SecuritySettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SecuritySettingsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets five members. The two lock-screen stores differ in lifetime: LockScreenUserPreferences is
   * the cached instance, while LockScreenUserEmailPreferences is built new here from the
   * Application.
   */
  private final class SecuritySettingsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent {
    private SecuritySettingsFragmentSubcomponentImpl(SecuritySettingsFragment fragment) {


    }

    private LockScreenUserEmailPreferences getLockScreenUserEmailPreferences() {
      return new LockScreenUserEmailPreferences(application);
    }

    @Override
    public void inject(SecuritySettingsFragment fragment) {
      injectSecuritySettingsFragment(fragment);
    }

    private SecuritySettingsFragment injectSecuritySettingsFragment(
        SecuritySettingsFragment instance) {
      // The AppDataUseCase here comes from the outer getAppDataUseCase, since this class has no
      // method of that name.
      VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SecuritySettingsFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      SecuritySettingsFragment_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      SecuritySettingsFragment_MembersInjector.injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
      SecuritySettingsFragment_MembersInjector.injectLockScreenUserEmailPreferences(instance, getLockScreenUserEmailPreferences());
      return instance;
    }
  }

  private final class SitesPreviewFragmentSubcomponentFactory
      implements FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent create(SitesPreviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SitesPreviewFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Receives both a new AppDataUseCase and the cached AppInitRepository as initRepo. The use case
   * wraps that same repository instance, so the fragment reaches one repository by two paths.
   */
  private final class SitesPreviewFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent {
    private SitesPreviewFragmentSubcomponentImpl(SitesPreviewFragment fragment) {


    }

    @Override
    public void inject(SitesPreviewFragment fragment) {
      injectSitesPreviewFragment(fragment);
    }

    private SitesPreviewFragment injectSitesPreviewFragment(SitesPreviewFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SitesPreviewFragment_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      SitesPreviewFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      SitesPreviewFragment_MembersInjector.injectInitRepo(instance, provideAppInitRepositoryProvider.get());
      return instance;
    }
  }

  private final class SiteSelectorFragmentSubcomponentFactory
      implements FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent create(SiteSelectorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SiteSelectorFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory through the ConfigurableBottomSheet injector, the only screen here
   * that uses that base.
   */
  private final class SiteSelectorFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent {
    private SiteSelectorFragmentSubcomponentImpl(SiteSelectorFragment fragment) {


    }

    @Override
    public void inject(SiteSelectorFragment fragment) {
      injectSiteSelectorFragment(fragment);
    }

    private SiteSelectorFragment injectSiteSelectorFragment(SiteSelectorFragment instance) {
      ConfigurableBottomSheet_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FeatureFlagsFragmentSubcomponentFactory
      implements FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent create(FeatureFlagsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FeatureFlagsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * The only fragment subcomponent here that sets no view model factory. It receives just a
   * Disable2faUseCase, made new over the cached login repository.
   */
  private final class FeatureFlagsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent {
    private FeatureFlagsFragmentSubcomponentImpl(FeatureFlagsFragment fragment) {


    }

    private Disable2faUseCase getDisable2faUseCase() {
      return new Disable2faUseCase(provideLoginRepositoryProvider.get());
    }

    @Override
    public void inject(FeatureFlagsFragment fragment) {
      injectFeatureFlagsFragment(fragment);
    }

    private FeatureFlagsFragment injectFeatureFlagsFragment(FeatureFlagsFragment instance) {
      FeatureFlagsFragment_MembersInjector.injectDisable2faUseCase(instance, getDisable2faUseCase());
      return instance;
    }
  }

  private final class NotificationsFragmentSubcomponentFactory
      implements NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent.Factory {
    @Override
    public NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent create(NotificationsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NotificationsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets only the view model factory. The notification data reaches it through
   * NotificationsViewModel in the map.
   */
  private final class NotificationsFragmentSubcomponentImpl
      implements NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent {
    private NotificationsFragmentSubcomponentImpl(NotificationsFragment fragment) {


    }

    @Override
    public void inject(NotificationsFragment fragment) {
      injectNotificationsFragment(fragment);
    }

    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class VFirebaseMessagingServiceSubcomponentFactory
      implements ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.Factory {
    @Override
    public ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent create(VFirebaseMessagingService service) {
      Preconditions.checkNotNull(service);
      return new VFirebaseMessagingServiceSubcomponentImpl(service);
    }
  }

  /**
   * Sets only an AppDataUseCase, through the outer getAppDataUseCase.
   */
  private final class VFirebaseMessagingServiceSubcomponentImpl
      implements ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent {
    private VFirebaseMessagingServiceSubcomponentImpl(VFirebaseMessagingService service) {


    }

    @Override
    public void inject(VFirebaseMessagingService service) {
      injectVFirebaseMessagingService(service);
    }

    private VFirebaseMessagingService injectVFirebaseMessagingService(
        VFirebaseMessagingService instance) {
      VFirebaseMessagingService_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      return instance;
    }
  }

  private final class CameraDetailsFragmentSubcomponentFactory
      implements FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent create(CameraDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CameraDetailsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets the view model factory, the cached camera feature repository and the cached sensor
   * manager.
   */
  private final class FavoriteCamerasFragmentSubcomponentImpl
      implements FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent {
    private FavoriteCamerasFragmentSubcomponentImpl(FavoriteCamerasFragment fragment) {

    }

    @Override
    public void inject(FavoriteCamerasFragment fragment) {
      injectFavoriteCamerasFragment(fragment);
    }

    private FavoriteCamerasFragment injectFavoriteCamerasFragment(FavoriteCamerasFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      FavoriteCamerasFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      FavoriteCamerasFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      return instance;
    }
  }

  private final class FavoriteCamerasFragmentSubcomponentFactory
      implements FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent create(FavoriteCamerasFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FavoriteCamerasFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets nine members, the most of any fragment here. All are cached instances except the
   * SitesFilterController and the AppDataUseCase, which are made new per injection.
   */
  private final class SitesFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent {
    private SitesFragmentSubcomponentImpl(SitesFragment fragment) {

    }

    /**
     * The controller wraps the cached SitesPreferences, and the same instance is also injected
     * directly, so the fragment and its controller share one preference store.
     */
    private SitesFilterController getSitesFilterController() {
      return new SitesFilterController(provideSitesPreferencesProvider.get());
    }

    @Override
    public void inject(SitesFragment fragment) {
      injectSitesFragment(fragment);
    }

    private SitesFragment injectSitesFragment(SitesFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SitesFragment_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
      SitesFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      SitesFragment_MembersInjector.injectStreamQualityManager(instance, providesStreamQualityManagerProvider.get());
      SitesFragment_MembersInjector.injectSitesBindableItemHelper(instance, providesSitesBindableItemHelperProvider.get());
      SitesFragment_MembersInjector.injectSitesPreferences(instance, provideSitesPreferencesProvider.get());
      SitesFragment_MembersInjector.injectSitesFilterController(instance, getSitesFilterController());
      SitesFragment_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      // Qualified explicitly with the outer class, and the same method the other subcomponents
      // reach without a qualifier.
      SitesFragment_MembersInjector.injectAppDataUseCase(instance, DaggerAppComponent.this.getAppDataUseCase());
      return instance;
    }
  }

  private final class SitesFragmentSubcomponentFactory
      implements FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent create(SitesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SitesFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sets an AppDataUseCase, the cached lock-screen preferences and a new email preference store.
   * No view model factory is injected into this activity.
   */
  private final class LockScreenActivitySubcomponentImpl
      implements ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent {
    private LockScreenActivitySubcomponentImpl(LockScreenActivity activity) {

    }

    private LockScreenUserEmailPreferences getLockScreenUserEmailPreferences() {
      return new LockScreenUserEmailPreferences(application);
    }

    @Override
    public void inject(LockScreenActivity activity) {
      injectLockScreenActivity(activity);
    }

    private LockScreenActivity injectLockScreenActivity(LockScreenActivity instance) {
      LockScreenActivity_MembersInjector.injectAppDataUseCase(instance, DaggerAppComponent.this.getAppDataUseCase());
      LockScreenActivity_MembersInjector.injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
      LockScreenActivity_MembersInjector.injectUserEmailPreferences(instance, getLockScreenUserEmailPreferences());
      return instance;
    }
  }

  private final class LockScreenActivitySubcomponentFactory
      implements ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent create(LockScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockScreenActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Sets only the cached lock-screen preferences.
   */
  private final class SamlRedirectActivitySubcomponentImpl
      implements ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent {
    private SamlRedirectActivitySubcomponentImpl(SamlRedirectActivity activity) {

    }

    @Override
    public void inject(SamlRedirectActivity activity) {
      injectSamlRedirectActivity(activity);
    }

    private SamlRedirectActivity injectSamlRedirectActivity(SamlRedirectActivity instance) {
      SamlRedirectActivity_MembersInjector.injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
      return instance;
    }
  }

  private final class SamlRedirectActivitySubcomponentFactory
      implements ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent create(SamlRedirectActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SamlRedirectActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Sets the cached lock-screen preferences and a new AuthChallengeUseCase over the cached login
   * repository.
   */
  private final class AuthActivitySubcomponentImpl
      implements ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent {
    private AuthActivitySubcomponentImpl(AuthActivity activity) {

    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      return new AuthChallengeUseCase(provideLoginRepositoryProvider.get());
    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AuthActivity_MembersInjector.injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
      AuthActivity_MembersInjector.injectAuthChallengeUseCase(instance, getAuthChallengeUseCase());
      return instance;
    }
  }

  private final class AuthActivitySubcomponentFactory
      implements ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent create(AuthActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Declares its own getAppDataUseCase, which hides the outer one but builds the same thing.
   * getLegacyMainDelegate calls it again, so one injection creates two AppDataUseCase objects, one
   * injected directly and one inside the delegate, both over the same AppInitRepository.
   */
  private final class MeltelinActivitySubcomponentImpl
      implements ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent {
    private MeltelinActivitySubcomponentImpl(MeltelinActivity activity) {

    }

    private AppDataUseCase getAppDataUseCase() {
      return new AppDataUseCase(provideAppInitRepositoryProvider.get());
    }

    private LegacyMainDelegate getLegacyMainDelegate() {
      return new LegacyMainDelegate(getAppDataUseCase());
    }

    private LockScreenUserEmailPreferences getLockScreenUserEmailPreferences() {
      return new LockScreenUserEmailPreferences(application);
    }

    @Override
    public void inject(MeltelinActivity activity) {
      injectMeltelinActivity(activity);
    }

    /**
     * Sets nine members. Only the AppDataUseCase, the LegacyMainDelegate and the email preference
     * store are new; the other six come from cached providers shared with the rest of the app.
     */
    private MeltelinActivity injectMeltelinActivity(MeltelinActivity instance) {
      MeltelinActivity_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      MeltelinActivity_MembersInjector.injectLinkedAccountManager(instance, providesLinkedAccountManagerProvider.get());
      MeltelinActivity_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      MeltelinActivity_MembersInjector.injectLegacyMainDelegate(instance, getLegacyMainDelegate());
      MeltelinActivity_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
      MeltelinActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MeltelinActivity_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      MeltelinActivity_MembersInjector.injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
      MeltelinActivity_MembersInjector.injectLockScreenUserEmailPreferences(instance, getLockScreenUserEmailPreferences());
      return instance;
    }
  }

  private final class MeltelinActivitySubcomponentFactory
      implements ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent create(MeltelinActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MeltelinActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Collects the one required input. The application field stays null until the setter is called,
   * and build refuses to proceed while it is.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Fails at once with NullPointerException on a null argument, so a null never reaches the
      // field.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming Application when the setter was never called. The
      // check covers a builder used without setting it, since the setter already rejects null.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Creates all 25 modules with their no-argument constructors, so module objects are never
      // shared between components. The argument order must match the private constructor's
      // parameter list.
      return new DaggerAppComponent(new AppModule(), new CrossCameraRepositoryModule(), new CamerasModule(), new NotificationsModule(), new VehicleRepositoryModule(), new CrossCameraModule(), new PeopleRepositoryModule(), new MotionRepositoryModule(), new AdminRepositoryModule(), new OrganizationModule(), new AppInitModule(), new UserModule(), new IdentityRepositoryModule(), new SettingsModule(), new FeatureFlagsModule(), new FeatureFlagsRepositoryModule(), new FacesRepositoryModule(), new SearchRepositoryModule(), new StatsRepositoryModule(), new CameraCVFeatureRepositoryModule(), new SensorRepositoryModule(), new ContactsRepositoryModule(), new LoginRepositoryModule(), new SitesModule(), new CameraSettingsRepositoryModule(), application);
    }
  }
}

package com.meltelin.android.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesFaceSearchResultsFragment;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesProfileFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesPeopleHistoryFragment;
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel;
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel;
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesContactSelectFragment;
import com.meltelin.android.contacts.viewmodel.ContactListViewModel;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOfflineStatsFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOrgDashboardFragment;
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel;
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel;
import com.meltelin.android.di.modules.ActivityModule_ProvidesAuthActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesLockScreenActivity;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraDetailsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraFilterFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFavoriteCamerasFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFeatureFlagsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFloorPlanFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesOrgSearchFragment;
import com.meltelin.android.events.notifications.di.NotificationsInterfaceModule_ProvidesNotificationsFragment;
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel;
import com.meltelin.android.faces.di.FacesModule_ProvidesFaceSearchFragment;
import com.meltelin.android.faces.domain.FacesTimelineUseCase;
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueCreateOrgFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueEmptyFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingDialogFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueWelcomeFragment;
import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase;
import com.meltelin.android.ftue.viewmodel.AppInitViewModel;
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel;
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel;
import com.meltelin.android.identity.di.IdentityModule_ProvidesFindPeopleFragment;
import com.meltelin.android.identity.domain.CreateIdentityUseCase;
import com.meltelin.android.identity.domain.ExemplarUploadUseCase;
import com.meltelin.android.identity.domain.IdentityListUseCase;
import com.meltelin.android.identity.domain.IdentitySearchByImageUseCase;
import com.meltelin.android.identity.domain.IdentityUseCases;
import com.meltelin.android.identity.viewmodel.IdentityInMemoryDBViewModel;
import com.meltelin.android.identity.viewmodel.IdentityListViewModel;
import com.meltelin.android.identity.viewmodel.MultiIdentityHyperZoomViewModel;
import com.meltelin.android.identity.viewmodel.ProfileViewModel;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceQRFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsContainerFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesBatchEditCamerasFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesDeleteCameraFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraFocusFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraInformationFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraZoomFragment;
import com.meltelin.android.install.viewmodel.CameraInstallViewModel;
import com.meltelin.android.install.viewmodel.DeviceEditViewModel;
import com.meltelin.android.install.viewmodel.ProductViewModel;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateAccountFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateOrgFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateShortNameFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginPasswordFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginShortNameFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginTwoFactorFragment;
import com.meltelin.android.motionsearch.di.MotionModule_ProvidesMotionSearchFragment;
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel;
import com.meltelin.android.search.domain.AddSavedSearchUseCase;
import com.meltelin.android.search.domain.AddSearchHistoryUseCase;
import com.meltelin.android.search.domain.GetSavedSearchUseCase;
import com.meltelin.android.search.domain.GetSearchHistoryUseCase;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel;
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel;
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel;
import com.meltelin.android.util.feature.FeatureFlagsUseCase;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.common.persist.AppInitDao;
import com.meltelin.core_infra.admin.repository.AdminNetworkHelper;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper;
import com.meltelin.core_infra.contacts.repository.ContactsRepository;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraNetworkHelper;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager;
import com.meltelin.core_infra.faces.repository.FacesNetworkHelper;
import com.meltelin.core_infra.faces.repository.FacesRepository;
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager;
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository;
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper;
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app's dependency graph component.
 * It keeps the factories for subcomponents and the providers for view models,
 * use cases and repositories that the component hands out.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each subcomponent field holds a Provider of a Factory, not a factory or a subcomponent.
   * Nothing for the fragment is built when this component exists; get() yields a factory, and only
   * that factory builds the subcomponent used for one fragment. Like every field in this class, it
   * is not final and is null until assigned, so calling get() on it before then throws a
   * NullPointerException.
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
   * View model providers are typed by their concrete classes, so a caller can ask for one specific
   * view model without going through the class-keyed map below. Building the view model and
   * everything it depends on waits until get() is called. The Provider type alone does not say
   * whether repeated get() calls return the same object or a new one, so code must not rely on
   * either from this declaration.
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
   * Network helpers, repositories, request managers and use cases are also held as Providers
   * rather than instances. A type here can only be handed out if a provider for it exists, so
   * adding a dependency to a view model means its type needs a matching provider in this
   * component. Whether two get() calls share one repository depends on how the provider is built,
   * not on this field.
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
  private Provider<Application> applicationProvider;
  private Provider<AppInitDao> provideAppInitDaoProvider;
  private Provider<CrossCameraNetworkHelper> provideCrossCameraNetworkHelperProvider;
  private Provider<CrossCameraRepository> provideCrossCameraRepositoryProvider;
  private Provider<FacesNetworkHelper> provideFacesNetworkHelperProvider;
  private Provider<FacesRepository> provideFacesRepositoryProvider;
  private Provider<FacesTimelineRequestManager> provideFacesTimelineRequestManagerProvider;
  private Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider;
  private Provider<IdentityHyperzoomRequestManager> provideIdentityHyperzoomRequestManagerProvider;
  private Provider<IdentityUseCases> identityUseCasesProvider;
  private Provider<CrossCameraRequestManager> provideCrossCameraRequestManagerProvider;
  private Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider;
  private Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider;
  private Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider;
  private Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider;
  private Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider;
  private Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;
  private Provider<IdentityListUseCase> identityListUseCaseProvider;
  private Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider;
  private Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider;
  private Provider<AppDataUseCase> appDataUseCaseProvider;
  private Provider<ContactsNetworkHelper> provideContactsNetworkHelperProvider;
  private Provider<ContactsRepository> provideContactsRepositoryProvider;
  private Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider;
  private Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;
  /**
   * Values are Provider<ViewModel>, not view model instances, so looking up a class builds nothing
   * until get() is called on the entry it returns. Keys are exact Class objects: a subclass of a
   * registered view model is a different key, and Map.get returns null for any class with no
   * entry, so a reader of this map has to handle that null rather than assume every view model
   * class is present. Because the value type is Provider<ViewModel> while the fields above hold
   * providers of concrete view model types, whatever a map entry returns has to be cast back to
   * the requested class by the code that reads it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  /**
   * The nested subcomponent and factory types are declared inside the module classes named in each
   * field type. Moving or renaming a module, or the fragment method inside it, changes these field
   * types and their imports along with it.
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
  /**
   * Activities use the same subcomponent factory pattern as the fragments above, and get one
   * provider each. Keep one field per activity or fragment binding: the field type names both the
   * module and the nested subcomponent, so two bindings cannot share a field.
   */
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
}

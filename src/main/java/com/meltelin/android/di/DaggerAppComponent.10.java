package com.meltelin.android.di;

import android.app.Application;
import com.meltelin.android.camera.sites.SitesPreviewFragment;
import com.meltelin.android.camera.sites.SitesPreviewFragment_MembersInjector;
import com.meltelin.android.developer.FeatureFlagsFragment;
import com.meltelin.android.developer.FeatureFlagsFragment_MembersInjector;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraDetailsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraFilterFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFeatureFlagsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFloorPlanFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesOrgSearchFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSecuritySettingsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSiteSelectorFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesPreviewFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSkylineFragment;
import com.meltelin.android.di.modules.ServiceModule_ProvidesVFirebaseMessagingService;
import com.meltelin.android.events.notifications.di.NotificationsInterfaceModule_ProvidesNotificationsFragment;
import com.meltelin.android.events.notifications.ui.NotificationsFragment;
import com.meltelin.android.floorplans.view.FloorPlanFragment;
import com.meltelin.android.floorplans.view.FloorPlanFragment_MembersInjector;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService_MembersInjector;
import com.meltelin.android.search.view.OrgSearchFragment;
import com.meltelin.android.search.view.OrgSearchFragment_MembersInjector;
import com.meltelin.android.security.LockScreenUserEmailPreferences;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.security.SecuritySettingsFragment;
import com.meltelin.android.security.SecuritySettingsFragment_MembersInjector;
import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.settings.view.CameraDetailsFragment;
import com.meltelin.android.sites.filter.CameraFilterFragment;
import com.meltelin.android.sites.filter.CameraFilterFragment_MembersInjector;
import com.meltelin.android.siteselector.view.SiteSelectorFragment;
import com.meltelin.android.skyline.SkylineFragment;
import com.meltelin.android.skyline.SkylineFragment_MembersInjector;
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences;
import com.meltelin.android.util.SystemServiceProvider;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.login.domain.Disable2faUseCase;
import com.meltelin.core_infra.login.repository.LoginRepository;
import com.meltelin.core_infra.sensors.domain.SensorContextCameraUseCase;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.sensors.repository.SensorRepository;
import com.meltelin.core_ui.bottomsheet.ConfigurableBottomSheet_MembersInjector;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component. Each fragment or service type gets a Factory that checks its argument and a
 * SubcomponentImpl whose inject method writes dependencies into an instance that already exists.
 * The Impl classes are inner classes, so they read this component's provider fields at every call
 * instead of holding their own copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept for building objects that need the application context directly, such as
   * LockScreenUserEmailPreferences below.
   */
  private final Application application;

  private Provider<StreamQualityManager> providesStreamQualityManagerProvider;

  private Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  private Provider<SkylinePreferences> provideSkylinePreferencesProvider;

  private Provider<AdminRepository> provideAdminRepositoryProvider;

  private Provider<SystemServiceProvider> provideSystemServiceProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<AppInitRepository> provideAppInitRepositoryProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<CameraFeatureRepository> provideCameraFeaturesRepositoryProvider;

  private Provider<SensorRepository> provideSensorRepositoryProvider;

  /**
   * Every injector below calls get() on this factory at inject time. This field and the other
   * provider fields must therefore be assigned before the first inject call, or get() on a null
   * field throws NullPointerException.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private final class FloorPlanFragmentSubcomponentFactory
      implements FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent create(FloorPlanFragment fragment) {
      // A null fragment throws NullPointerException here, so no subcomponent is ever created for a
      // missing instance. Every factory below applies the same check.
      Preconditions.checkNotNull(fragment);
      return new FloorPlanFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FloorPlanFragmentSubcomponentImpl
      implements FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent {
    /**
     * The fragment argument is not stored. inject acts only on the instance passed to it, which
     * need not be the one given to create.
     */
    private FloorPlanFragmentSubcomponentImpl(FloorPlanFragment fragment) {


    }

    @Override
    public void inject(FloorPlanFragment fragment) {
      // The helper returns the same instance it was given. The returned value is ignored here.
      injectFloorPlanFragment(fragment);
    }

    private FloorPlanFragment injectFloorPlanFragment(FloorPlanFragment instance) {
      // The field declared on the base class is set before the fragment's own fields. None of them
      // is set until inject runs, so the fragment must not read them before that call.
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      FloorPlanFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      return instance;
    }
  }

  private final class CameraDetailsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent {
    private CameraDetailsFragmentSubcomponentImpl(CameraDetailsFragment fragment) {


    }

    @Override
    public void inject(CameraDetailsFragment fragment) {
      injectCameraDetailsFragment(fragment);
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

  private final class CameraFilterFragmentSubcomponentImpl
      implements FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent {
    private CameraFilterFragmentSubcomponentImpl(CameraFilterFragment fragment) {


    }

    @Override
    public void inject(CameraFilterFragment fragment) {
      injectCameraFilterFragment(fragment);
    }

    private CameraFilterFragment injectCameraFilterFragment(CameraFilterFragment instance) {
      // The factory goes through VKBottomSheetDialogFragment's injector because this fragment gets
      // the field from that base, not from VKFragment.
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

  private final class SkylineFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent {
    private SkylineFragmentSubcomponentImpl(SkylineFragment fragment) {


    }

    /**
     * A new use case is built on every call, so each injected SkylineFragment holds its own
     * instance. Only the SensorManager and SensorRepository it wraps come from the shared
     * providers.
     */
    private SensorContextCameraUseCase getSensorContextCameraUseCase() {
      return new SensorContextCameraUseCase(provideSensorManagerProvider.get(), provideSensorRepositoryProvider.get());
    }

    @Override
    public void inject(SkylineFragment fragment) {
      injectSkylineFragment(fragment);
    }

    private SkylineFragment injectSkylineFragment(SkylineFragment instance) {
      // Each get() happens at injection time. The provider's own scoping decides whether this
      // fragment shares these objects with other fragments.
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SkylineFragment_MembersInjector.injectSkylinePreferences(instance, provideSkylinePreferencesProvider.get());
      SkylineFragment_MembersInjector.injectStreamQualityManager(instance, providesStreamQualityManagerProvider.get());
      SkylineFragment_MembersInjector.injectSensorContextCameraUseCase(instance, getSensorContextCameraUseCase());
      // SensorManager is fetched here and again inside the use case above. The two are the same
      // object only if that provider returns one shared instance.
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

  private final class SecuritySettingsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent {
    private SecuritySettingsFragmentSubcomponentImpl(SecuritySettingsFragment fragment) {


    }

    /**
     * Built fresh for each injection from the application object rather than from a provider, so
     * two SecuritySettingsFragment instances never share this object through this path.
     */
    private LockScreenUserEmailPreferences getLockScreenUserEmailPreferences() {
      return new LockScreenUserEmailPreferences(application);
    }

    @Override
    public void inject(SecuritySettingsFragment fragment) {
      injectSecuritySettingsFragment(fragment);
    }

    private SecuritySettingsFragment injectSecuritySettingsFragment(
        SecuritySettingsFragment instance) {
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

  private final class SiteSelectorFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent {
    private SiteSelectorFragmentSubcomponentImpl(SiteSelectorFragment fragment) {


    }

    @Override
    public void inject(SiteSelectorFragment fragment) {
      injectSiteSelectorFragment(fragment);
    }

    private SiteSelectorFragment injectSiteSelectorFragment(SiteSelectorFragment instance) {
      // Same pattern, with ConfigurableBottomSheet as the base whose injector sets the factory
      // field. This fragment gets nothing else.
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

  private final class FeatureFlagsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent {
    private FeatureFlagsFragmentSubcomponentImpl(FeatureFlagsFragment fragment) {


    }

    /**
     * A new use case per call, like the others here. The only dependency it takes from the
     * component is the LoginRepository provider.
     */
    private Disable2faUseCase getDisable2faUseCase() {
      return new Disable2faUseCase(provideLoginRepositoryProvider.get());
    }

    @Override
    public void inject(FeatureFlagsFragment fragment) {
      injectFeatureFlagsFragment(fragment);
    }

    private FeatureFlagsFragment injectFeatureFlagsFragment(FeatureFlagsFragment instance) {
      // This fragment receives no view model factory, unlike the others. Only the use case field
      // is set.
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
      // The messaging service goes through the same factory and null check as the fragments. It
      // receives only the app data use case.
      VFirebaseMessagingService_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      return instance;
    }
  }
}

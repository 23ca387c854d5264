package com.meltelin.android.di;

import android.app.Application;
import com.meltelin.android.MeltelinActivity;
import com.meltelin.android.MeltelinActivity_MembersInjector;
import com.meltelin.android.activities.SamlRedirectActivity;
import com.meltelin.android.activities.SamlRedirectActivity_MembersInjector;
import com.meltelin.android.archive.view.FavoriteCamerasFragment;
import com.meltelin.android.archive.view.FavoriteCamerasFragment_MembersInjector;
import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.di.modules.ActivityModule_ProvidesAuthActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesLockScreenActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesSamlRedirectActivity;
import com.meltelin.android.di.modules.ActivityModule_ProvidesMeltelinActivity;
import com.meltelin.android.di.modules.AppModule;
import com.meltelin.android.di.modules.FragmentModule_ProvidesCameraDetailsFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesFavoriteCamerasFragment;
import com.meltelin.android.di.modules.FragmentModule_ProvidesSitesFragment;
import com.meltelin.android.events.notifications.di.NotificationsModule;
import com.meltelin.android.legacy.LegacyMainDelegate;
import com.meltelin.android.login.AuthActivity;
import com.meltelin.android.login.AuthActivity_MembersInjector;
import com.meltelin.android.security.LockScreenActivity;
import com.meltelin.android.security.LockScreenActivity_MembersInjector;
import com.meltelin.android.security.LockScreenUserEmailPreferences;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.settings.di.SettingsModule;
import com.meltelin.android.settings.helper.StreamQualityManager;
import com.meltelin.android.settings.view.CameraDetailsFragment;
import com.meltelin.android.settings.view.CameraDetailsFragment_MembersInjector;
import com.meltelin.android.sites.SitesFragment;
import com.meltelin.android.sites.SitesFragment_MembersInjector;
import com.meltelin.android.sites.di.SitesModule;
import com.meltelin.android.sites.filter.SitesFilterController;
import com.meltelin.android.sites.filter.SitesPreferences;
import com.meltelin.android.sites.helper.SitesBindableItemHelper;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.util.feature.di.FeatureFlagsModule;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.cameras.di.modules.CamerasModule;
import com.meltelin.cameras.persist.CameraFeatureRepository;
import com.meltelin.core_infra.admin.di.AdminRepositoryModule;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.di.AppInitModule;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.appinit.repository.AppInitRepository;
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule;
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule;
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule;
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule;
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule;
import com.meltelin.core_infra.login.di.LoginRepositoryModule;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.login.repository.LoginRepository;
import com.meltelin.core_infra.motion.di.MotionRepositoryModule;
import com.meltelin.core_infra.organization.di.OrganizationModule;
import com.meltelin.core_infra.people.di.PeopleRepositoryModule;
import com.meltelin.core_infra.search.di.SearchRepositoryModule;
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule;
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule;
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule;
import com.meltelin.core_infra.user.di.UserModule;
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-wide component. Each screen type gets a factory that checks its argument for null
 * and a subcomponent whose inject writes the screen's fields through the matching MembersInjector.
 * The fragments and activities pull shared dependencies from this class's provider fields.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The fixed Application from the builder. The lock-screen email preferences are built from it,
   * never from an activity.
   */
  private final Application application;

  private Provider<CameraFeatureRepository> provideCameraFeaturesRepositoryProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  private Provider<AppInitRepository> provideAppInitRepositoryProvider;

  private Provider<SitesPreferences> provideSitesPreferencesProvider;

  private Provider<StreamQualityManager> providesStreamQualityManagerProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<SitesBindableItemHelper> providesSitesBindableItemHelperProvider;

  private Provider<AdminRepository> provideAdminRepositoryProvider;

  private Provider<FeatureFlagsManager> providesFeatureFlagsManagerProvider;

  private Provider<LinkedAccountManager> providesLinkedAccountManagerProvider;

  /**
   * This is one provider shared by every fragment subcomponent and MeltelinActivity. Whether they
   * receive the same factory object depends on that binding's scope.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private final class CameraDetailsFragmentSubcomponentImpl
      implements FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent {
    /**
     * The fragment passed here is not stored. The same instance arrives again through inject, so
     * the subcomponent holds no reference to it between calls.
     */
    private CameraDetailsFragmentSubcomponentImpl(CameraDetailsFragment fragment) {

    }

    @Override
    public void inject(CameraDetailsFragment fragment) {
      injectCameraDetailsFragment(fragment);
    }

    private CameraDetailsFragment injectCameraDetailsFragment(CameraDetailsFragment instance) {
      // The VKFragment base field is set before the fragment's own fields, so the subclass setters
      // run with viewModelFactory already present.
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CameraDetailsFragment_MembersInjector.injectCameraFeatureRepository(instance, provideCameraFeaturesRepositoryProvider.get());
      // Each get() is called once per injection. Repeated injections receive the same object only
      // if the binding is scoped.
      CameraDetailsFragment_MembersInjector.injectStreamQualityManager(instance, providesStreamQualityManagerProvider.get());
      return instance;
    }
  }

  private final class CameraDetailsFragmentSubcomponentFactory
      implements FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent create(CameraDetailsFragment fragment) {
      // A null fragment is rejected with NullPointerException before any subcomponent exists, so
      // inject never sees null from this path.
      Preconditions.checkNotNull(fragment);
      return new CameraDetailsFragmentSubcomponentImpl(fragment);
    }
  }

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

  private final class SitesFragmentSubcomponentImpl
      implements FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent {
    private SitesFragmentSubcomponentImpl(SitesFragment fragment) {

    }

    /**
     * A new SitesFilterController is built on every call. It wraps whatever the SitesPreferences
     * provider returns, which may or may not be the same object injected separately in
     * injectSitesFragment.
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
      // The use case comes from the enclosing component, not from this subcomponent.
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

  private final class LockScreenActivitySubcomponentImpl
      implements ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent {
    private LockScreenActivitySubcomponentImpl(LockScreenActivity activity) {

    }

    /**
     * Built from the Application rather than the activity, so the preferences object made here
     * never refers to the activity. It is a new instance on each injection.
     */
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
      // A null activity is rejected here, before any injection work starts.
      Preconditions.checkNotNull(activity);
      return new LockScreenActivitySubcomponentImpl(activity);
    }
  }

  private final class SamlRedirectActivitySubcomponentImpl
      implements ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent {
    private SamlRedirectActivitySubcomponentImpl(SamlRedirectActivity activity) {

    }

    @Override
    public void inject(SamlRedirectActivity activity) {
      injectSamlRedirectActivity(activity);
    }

    private SamlRedirectActivity injectSamlRedirectActivity(SamlRedirectActivity instance) {
      // This activity receives only the lock-screen user preferences. Adding a field to it means
      // adding a matching injector call here.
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

  private final class AuthActivitySubcomponentImpl
      implements ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent {
    private AuthActivitySubcomponentImpl(AuthActivity activity) {

    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      // A new AuthChallengeUseCase is made per injection. Only the LoginRepository it wraps comes
      // from a provider.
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

  private final class MeltelinActivitySubcomponentImpl
      implements ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent {
    private MeltelinActivitySubcomponentImpl(MeltelinActivity activity) {

    }

    /**
     * This subcomponent builds its own AppDataUseCase from the app-init repository provider. The
     * SitesFragment and LockScreenActivity subcomponents instead call the outer component's
     * getAppDataUseCase.
     */
    private AppDataUseCase getAppDataUseCase() {
      return new AppDataUseCase(provideAppInitRepositoryProvider.get());
    }

    private LegacyMainDelegate getLegacyMainDelegate() {
      return new LegacyMainDelegate(getAppDataUseCase());
    }

    /**
     * This is the same construction as in LockScreenActivitySubcomponentImpl, but it is a separate
     * instance. The two activities do not share one LockScreenUserEmailPreferences object.
     */
    private LockScreenUserEmailPreferences getLockScreenUserEmailPreferences() {
      return new LockScreenUserEmailPreferences(application);
    }

    @Override
    public void inject(MeltelinActivity activity) {
      injectMeltelinActivity(activity);
    }

    /**
     * Nine fields are set in this fixed order. Member injectors do not validate values, so each
     * provider must already be ready when this runs.
     */
    private MeltelinActivity injectMeltelinActivity(MeltelinActivity instance) {
      MeltelinActivity_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
      MeltelinActivity_MembersInjector.injectLinkedAccountManager(instance, providesLinkedAccountManagerProvider.get());
      // getAppDataUseCase() builds a new AppDataUseCase on every call, and getLegacyMainDelegate()
      // calls it again. The activity's own use case and the one inside LegacyMainDelegate are
      // therefore two separate instances over the same repository provider. Reuse one value here
      // if both must share state.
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
   * The only required input is the Application. Every module is created inside build(), so callers
   * cannot supply their own module instances.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null application fails here with NullPointerException, before build() is reached.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // If application(...) was never called, build() throws IllegalStateException instead of
      // creating a component with a null Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() call creates fresh module objects and a new component, so two builds give two
      // independent graphs that share nothing.
      return new DaggerAppComponent(new AppModule(), new CrossCameraRepositoryModule(), new CamerasModule(), new NotificationsModule(), new VehicleRepositoryModule(), new CrossCameraModule(), new PeopleRepositoryModule(), new MotionRepositoryModule(), new AdminRepositoryModule(), new OrganizationModule(), new AppInitModule(), new UserModule(), new IdentityRepositoryModule(), new SettingsModule(), new FeatureFlagsModule(), new FeatureFlagsRepositoryModule(), new FacesRepositoryModule(), new SearchRepositoryModule(), new StatsRepositoryModule(), new CameraCVFeatureRepositoryModule(), new SensorRepositoryModule(), new ContactsRepositoryModule(), new LoginRepositoryModule(), new SitesModule(), new CameraSettingsRepositoryModule(), application);
    }
  }
}

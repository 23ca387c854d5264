package com.meltelin.android.di;
import com.meltelin.android.MeltelinApp;
import com.meltelin.android.MeltelinApp_MembersInjector;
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
import com.meltelin.android.login.view.LoginEmailFragment;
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
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase;
import com.meltelin.core_infra.login.domain.LoginOrganizationListUseCase;
import com.meltelin.core_infra.login.domain.LoginUseCase;
import com.meltelin.core_infra.login.domain.Setup2faAuthAppUseCase;
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase;
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase;
import com.meltelin.core_infra.login.domain.Verify2faSmsUseCase;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.login.repository.LoginRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the app and the login fragments. Each fragment type has a factory that null-checks the
 * fragment and a subcomponent whose inject fills the fragment's fields. The four provider fields
 * are shared by all of them, so every fragment draws its repository and view-model factory from
 * the same source.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<LinkedAccountManager> providesLinkedAccountManagerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void inject(MeltelinApp app) {
    // The instance returned by injectMeltelinApp is dropped. The app passed in is filled in place.
    injectMeltelinApp(app);
  }

  private MeltelinApp injectMeltelinApp(MeltelinApp instance) {
    // The Android injector is set before the app's own fields. All three values come from this
    // component's providers at the moment of injection.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    // The provider is read on each injection. Whether the app and other users share one
    // SensorManager depends on how that provider is bound.
    MeltelinApp_MembersInjector.injectSensorManager(instance, provideSensorManagerProvider.get());
    MeltelinApp_MembersInjector.injectLinkedAccountManager(instance,
        providesLinkedAccountManagerProvider.get());
    return instance;
  }

  private final class LoginShortNameFragmentSubcomponentImpl implements LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent {
    /**
     * The fragment argument is not stored, and nothing in this class reads it.
     */
    private LoginShortNameFragmentSubcomponentImpl(LoginShortNameFragment fragment) {
    }

    @Override
    public void inject(LoginShortNameFragment fragment) {
      // There is no null check here. A null fragment is passed unchanged to the member setters.
      injectLoginShortNameFragment(fragment);
    }

    private LoginShortNameFragment injectLoginShortNameFragment(LoginShortNameFragment instance) {
      // Every login fragment gets its view-model factory first, through the shared VKFragment
      // setter, and its own use cases after that. Keep this order when adding fragments so the
      // shared base field is always set.
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginShortNameFragment_MembersInjector.injectAuthChallengeUseCase(instance, getAuthChallengeUseCase());
      LoginShortNameFragment_MembersInjector.injectLoginOrganizationListUseCase(instance, getLoginOrganizationListUseCase());
      return instance;
    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      // A new use case is built on every call, so each injected fragment gets its own instance.
      // Only the LoginRepository passed in comes from the shared provider.
      return new AuthChallengeUseCase(provideLoginRepositoryProvider.get());
    }

    private LoginOrganizationListUseCase getLoginOrganizationListUseCase() {
      return new LoginOrganizationListUseCase(provideLoginRepositoryProvider.get());
    }
  }

  /**
   * Holds no state, so a single factory can create subcomponents for any number of fragments.
   */
  private final class LoginShortNameFragmentSubcomponentFactory implements LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent create(LoginShortNameFragment fragment) {
      // A null fragment fails here with a NullPointerException before any subcomponent is built.
      // The fragment is only checked, not kept: the constructor ignores it, and inject takes the
      // fragment again as its own argument.
      Preconditions.checkNotNull(fragment);
      return new LoginShortNameFragmentSubcomponentImpl(fragment);
    }
  }

  private final class LoginEmailFragmentSubcomponentImpl implements LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent {
    private LoginEmailFragmentSubcomponentImpl(LoginEmailFragment fragment) {
    }

    @Override
    public void inject(LoginEmailFragment fragment) {
      injectLoginEmailFragment(fragment);
    }

    private AuthChallengeUseCase getAuthChallengeUseCase() {
      return new AuthChallengeUseCase(provideLoginRepositoryProvider.get());
    }
  }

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

    /**
     * LoginUseCase and LoginAccountSwitchUseCase are built the same way here as for
     * LoginTwoFactorFragment. Each fragment still gets separate instances.
     */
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
      Setup2FAAuthAppFragment_MembersInjector.injectVerify2faSmsUseCase(instance, getVerify2faAuthAppUseCase());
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

  private final class Setup2FACompleteFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent {
    private Setup2FACompleteFragmentSubcomponentImpl(Setup2FACompleteFragment fragment) {
    }

    @Override
    public void inject(Setup2FACompleteFragment fragment) {
      injectSetup2FACompleteFragment(fragment);
    }

    private Setup2FACompleteFragment injectSetup2FACompleteFragment(Setup2FACompleteFragment instance) {
      // This fragment takes only the view-model factory and no use case, so a missing repository
      // cannot affect it.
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

  private final class Setup2FAMethodFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent {
    private Setup2FAMethodFragmentSubcomponentImpl(Setup2FAMethodFragment fragment) {
    }

    @Override
    public void inject(Setup2FAMethodFragment fragment) {
      injectSetup2FAMethodFragment(fragment);
    }

    private Setup2FAMethodFragment injectSetup2FAMethodFragment(Setup2FAMethodFragment instance) {
      // Like the completion step, this fragment takes only the view-model factory.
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

  private final class Setup2FASmsFragmentSubcomponentImpl implements LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent {
    private Setup2FASmsFragmentSubcomponentImpl(Setup2FASmsFragment fragment) {
    }

    @Override
    public void inject(Setup2FASmsFragment fragment) {
      injectSetup2FASmsFragment(fragment);
    }

    private Setup2FASmsFragment injectSetup2FASmsFragment(Setup2FASmsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Only the SMS setup use case is injected here. The verify screen builds its own separate
      // Setup2faSmsUseCase.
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

  private final class Verify2FAAuthAppFragmentSubcomponentImpl implements LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent {
    private Verify2FAAuthAppFragmentSubcomponentImpl(Verify2FAAuthAppFragment fragment) {
    }

    @Override
    public void inject(Verify2FAAuthAppFragment fragment) {
      injectVerify2FAAuthAppFragment(fragment);
    }

    private Verify2FAAuthAppFragment injectVerify2FAAuthAppFragment(Verify2FAAuthAppFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      Verify2FAAuthAppFragment_MembersInjector.injectVerify2faSmsUseCase(instance, getVerify2faAuthAppUseCase());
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

  private final class Verify2FASmsFragmentSubcomponentImpl implements LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent {
    private Verify2FASmsFragmentSubcomponentImpl(Verify2FASmsFragment fragment) {
    }

    @Override
    public void inject(Verify2FASmsFragment fragment) {
      injectVerify2FASmsFragment(fragment);
    }

    private Verify2FASmsFragment injectVerify2FASmsFragment(Verify2FASmsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // This fragment receives three use cases, each built separately over the same repository
      // provider. Changing one does not affect the others it holds.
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
}

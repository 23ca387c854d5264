package com.meltelin.android.di;

import com.meltelin.android.contacts.di.ContactsModule_ProvidesContactSelectFragment;
import com.meltelin.android.contacts.di.ContactsModule_ProvidesShareFragment;
import com.meltelin.android.contacts.view.ContactSelectFragment;
import com.meltelin.android.contacts.view.ContactSelectFragment_MembersInjector;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsContainerFragment;
import com.meltelin.android.install.view.AddProductsContainerFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateAccountFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateEmailFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateOrgFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesCreateShortNameFragment;
import com.meltelin.android.login.di.LoginModule_ProvidesLoginEmailFragment;
import com.meltelin.android.login.view.CreateAccountFragment;
import com.meltelin.android.login.view.CreateEmailFragment;
import com.meltelin.android.login.view.CreateOrgFragment;
import com.meltelin.android.login.view.CreateShortNameFragment;
import com.meltelin.android.login.view.CreateShortNameFragment_MembersInjector;
import com.meltelin.android.login.view.LoginEmailFragment;
import com.meltelin.android.login.view.LoginEmailFragment_MembersInjector;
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
import com.meltelin.android.share.link.view.ShareFragment;
import com.meltelin.android.share.link.view.ShareFragment_MembersInjector;
import com.meltelin.android.widget.VKDialogFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.CheckShortNameUseCase;
import com.meltelin.core_infra.login.domain.GenerateShortNameUseCase;
import com.meltelin.core_infra.login.repository.LoginRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the application-wide providers and one nested subcomponent/factory pair per injectable
 * fragment. The classes are inner, not static, so each subcomponent reads these provider fields at
 * injection time instead of copying them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by every subcomponent below. It must be set before any inject call, because each inject
   * dereferences it directly and would throw a NullPointerException otherwise.
   */
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<SensorPreferences> provideSensorPreferencesProvider;

  /**
   * Every fragment gets its view model factory through this provider. get() is called once per
   * injection, so whether two fragments share a factory depends on how this provider is bound, not
   * on anything here.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Injects a LoginEmailFragment: the base-class view model factory first, then the auth challenge
   * use case.
   */
  private final class LoginEmailFragmentSubcomponentImpl
      implements LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent {
    /**
     * The fragment passed in is not stored. The subcomponent keeps no state, and injection uses
     * only the argument given to inject().
     */
    private LoginEmailFragmentSubcomponentImpl(LoginEmailFragment instance) {}

    @Override
    public void inject(LoginEmailFragment fragment) {
      injectLoginEmailFragment(fragment);
    }

    /**
     * Fields declared on the base class are set first, then this fragment's own fields. Each call
     * only assigns a field, so the order matters only for keeping that superclass-first layout.
     */
    private LoginEmailFragment injectLoginEmailFragment(LoginEmailFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginEmailFragment_MembersInjector.injectAuthChallengeUseCase(
          instance, getAuthChallengeUseCase());
      return instance;
    }
  }

  /**
   * Builds the LoginEmailFragment subcomponent for one fragment instance.
   */
  private final class LoginEmailFragmentSubcomponentFactory
      implements LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.Factory {
    @Override
    public LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent create(
        LoginEmailFragment instance) {
      // A null fragment is rejected here with a NullPointerException, before any subcomponent
      // exists. The inject methods themselves do no null check.
      Preconditions.checkNotNull(instance);
      return new LoginEmailFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Builds two short-name use cases for CreateShortNameFragment from the shared login repository
   * provider.
   */
  private final class CreateShortNameFragmentSubcomponentImpl
      implements
          LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent {
    private CreateShortNameFragmentSubcomponentImpl(CreateShortNameFragment instance) {}

    /**
     * A new use case is created on every call. Each injected fragment therefore gets its own
     * instance and never shares one with another fragment.
     */
    private GenerateShortNameUseCase getGenerateShortNameUseCase() {
      return new GenerateShortNameUseCase(provideLoginRepositoryProvider.get());
    }

    /**
     * Calls the repository provider separately from getGenerateShortNameUseCase(). Both use cases
     * end up on the same repository only if that provider returns the same instance on each get().
     */
    private CheckShortNameUseCase getCheckShortNameUseCase() {
      return new CheckShortNameUseCase(provideLoginRepositoryProvider.get());
    }

    @Override
    public void inject(CreateShortNameFragment fragment) {
      injectCreateShortNameFragment(fragment);
    }

    /**
     * Sets the view model factory from the base class, then the generate and check use cases, each
     * built fresh for this fragment.
     */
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

  /**
   * Builds the CreateShortNameFragment subcomponent; null input fails in create().
   */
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
   * CreateOrgFragment only needs the base-class view model factory.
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

  /**
   * CreateEmailFragment only needs the base-class view model factory.
   */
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

  /**
   * CreateAccountFragment only needs the base-class view model factory.
   */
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
   * ShareFragment gets its view model factory through its own members injector, not the VKFragment
   * one. If it is moved onto the shared base class, this call has to switch with it.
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
   * Like ShareFragment, ContactSelectFragment sets its view model factory through its own injector
   * rather than a base-class one.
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
   * ScalePickerFragment receives the factory through the bottom-sheet base class injector. The
   * injector used must match the class that declares the field.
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
   * Uses the bottom-sheet base injector for the view model factory, then adds the sensor manager.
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
      // Unlike SensorAlertFragment, this fragment gets no sensor preferences; only the sensor
      // manager is set.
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
   * SensorAlertFragment needs the base factory plus both the sensor manager and the sensor
   * preferences.
   */
  private final class SensorAlertFragmentSubcomponentImpl
      implements SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent {
    private SensorAlertFragmentSubcomponentImpl(SensorAlertFragment instance) {}

    @Override
    public void inject(SensorAlertFragment fragment) {
      injectSensorAlertFragment(fragment);
    }

    /**
     * Each provider is asked once per injection. The manager and preferences handed to this
     * fragment are whatever those providers return at that moment.
     */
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
   * Same three dependencies as SensorAlertFragment: the view model factory, the sensor manager and
   * the sensor preferences.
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
   * SensorSettingsFragment takes the sensor manager but not the preferences.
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
   * AddProductsContainerFragment is a dialog, so its view model factory comes through the
   * VKDialogFragment injector, not the VKFragment one.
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

    /**
     * The returned instance is the same object passed in. inject() ignores it.
     */
    private AddProductsContainerFragment injectAddProductsContainerFragment(
        AddProductsContainerFragment instance) {
      VKDialogFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds the AddProductsContainerFragment subcomponent; a null fragment fails in create() before
   * any injection.
   */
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
}

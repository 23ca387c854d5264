/*
 * Dagger members injector for MeltelinActivity: the constructor or create stores one Provider per
 * dependency, and injectMembers calls each Provider's get and passes the value to a static inject
 * method that writes one field. The static methods also work alone, to set a single field without
 * a Provider. Nothing is fetched until injectMembers runs, so each Provider's get happens once per
 * injected activity.
 */
package com.meltelin.android;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.legacy.LegacyMainDelegate;
import com.meltelin.android.security.LockScreenUserEmailPreferences;
import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets a MeltelinActivity's nine injectable fields, in the order the activity declares them. The
 * fields are written directly, so they must stay non-private.
 */
public final class MeltelinActivity_MembersInjector implements MembersInjector<MeltelinActivity> {
  /**
   * Providers are kept instead of values so each get runs inside injectMembers, once per call,
   * rather than when the injector is built.
   */
  private final Provider<LinkedAccountManager> linkedAccountManagerProvider;

  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<LegacyMainDelegate> legacyMainDelegateProvider;

  private final Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  private final Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  /**
   * The field type is the androidx ViewModelProvider.Factory interface, not a concrete class, so
   * the activity gets whichever implementation the graph binds.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  /**
   * The nine parameters all have different types, so a mix-up in their order fails to compile; the
   * Providers are only stored here, and none is called.
   */
  public MeltelinActivity_MembersInjector(
      Provider<LinkedAccountManager> linkedAccountManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LegacyMainDelegate> legacyMainDelegateProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    // The field order here matches injectMembers, which is the order in which the dependencies are
    // asked for.
    this.linkedAccountManagerProvider = linkedAccountManagerProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.legacyMainDelegateProvider = legacyMainDelegateProvider;
    this.lockScreenUserPreferencesProvider = lockScreenUserPreferencesProvider;
    this.lockScreenUserEmailPreferencesProvider = lockScreenUserEmailPreferencesProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
  }

  /**
   * Gives the same result as the constructor, typed as the MembersInjector interface so callers
   * see only injectMembers.
   */
  public static MembersInjector<MeltelinActivity> create(
      Provider<LinkedAccountManager> linkedAccountManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LegacyMainDelegate> legacyMainDelegateProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider) {
    return new MeltelinActivity_MembersInjector(linkedAccountManagerProvider, appDataUseCaseProvider, legacyMainDelegateProvider, lockScreenUserPreferencesProvider, lockScreenUserEmailPreferencesProvider, sensorManagerProvider, adminRepositoryProvider, viewModelFactoryProvider, featureFlagsManagerProvider);
  }

  /**
   * Writes all nine fields on every call, so a second call on the same activity replaces each one
   * with the value from a second round of gets.
   */
  @Override
  public void injectMembers(MeltelinActivity instance) {
    // The gets run one by one in this order; if one throws, the fields set before it keep their
    // new values and the later ones keep their old ones.
    injectLinkedAccountManager(instance, linkedAccountManagerProvider.get());
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
    injectLegacyMainDelegate(instance, legacyMainDelegateProvider.get());
    injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
    injectLockScreenUserEmailPreferences(instance, lockScreenUserEmailPreferencesProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFeatureFlagsManager(instance, featureFlagsManagerProvider.get());
  }

  /**
   * This is a plain field assignment with no check, so a null from the Provider is stored as null.
   */
  public static void injectLinkedAccountManager(MeltelinActivity instance,
      LinkedAccountManager linkedAccountManager) {
    instance.linkedAccountManager = linkedAccountManager;
  }

  public static void injectAppDataUseCase(MeltelinActivity instance,
      AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }

  public static void injectLegacyMainDelegate(MeltelinActivity instance,
      LegacyMainDelegate legacyMainDelegate) {
    instance.legacyMainDelegate = legacyMainDelegate;
  }

  public static void injectLockScreenUserPreferences(MeltelinActivity instance,
      LockScreenUserPreferences lockScreenUserPreferences) {
    instance.lockScreenUserPreferences = lockScreenUserPreferences;
  }

  public static void injectLockScreenUserEmailPreferences(MeltelinActivity instance,
      LockScreenUserEmailPreferences lockScreenUserEmailPreferences) {
    instance.lockScreenUserEmailPreferences = lockScreenUserEmailPreferences;
  }

  /**
   * This is the app's core_infra SensorManager, not android.hardware.SensorManager, which shares
   * the name.
   */
  public static void injectSensorManager(MeltelinActivity instance, SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  public static void injectAdminRepository(MeltelinActivity instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectViewModelFactory(MeltelinActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFeatureFlagsManager(MeltelinActivity instance,
      FeatureFlagsManager featureFlagsManager) {
    instance.featureFlagsManager = featureFlagsManager;
  }
}

/*
 * Assigns five dependencies into an existing SecuritySettingsFragment: a view model factory, a
 * SensorManager, an AppDataUseCase and both lock screen preference types. The constructor and
 * create store one provider per dependency. injectMembers fetches one value from each. The view
 * model factory is written through VKBottomSheetDialogFragment_MembersInjector rather than
 * VKFragment_MembersInjector, because this fragment's parent type is the bottom sheet one. The
 * four setters here fill the fragment's own fields.
 */
package com.meltelin.android.security;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SecuritySettingsFragment_MembersInjector implements MembersInjector<SecuritySettingsFragment> {
  // This is the only provider whose value is written by another type's setter rather than by a
  // setter in this class.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  private final Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider;

  public SecuritySettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.lockScreenUserPreferencesProvider = lockScreenUserPreferencesProvider;
    this.lockScreenUserEmailPreferencesProvider = lockScreenUserEmailPreferencesProvider;
  }

  public static MembersInjector<SecuritySettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> lockScreenUserEmailPreferencesProvider) {
    return new SecuritySettingsFragment_MembersInjector(viewModelFactoryProvider, sensorManagerProvider, appDataUseCaseProvider, lockScreenUserPreferencesProvider, lockScreenUserEmailPreferencesProvider);
  }

  @Override
  public void injectMembers(SecuritySettingsFragment instance) {
    // The parent field is set first, then the own fields in declaration order; a provider that
    // throws leaves the remaining fields unset.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
    injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
    injectLockScreenUserEmailPreferences(instance, lockScreenUserEmailPreferencesProvider.get());
  }

  public static void injectSensorManager(SecuritySettingsFragment instance,
      SensorManager sensorManager) {
    // Public and static, so a caller holding a SensorManager can assign it without a provider; no
    // null check is made.
    instance.sensorManager = sensorManager;
  }

  public static void injectAppDataUseCase(SecuritySettingsFragment instance,
      AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }

  public static void injectLockScreenUserPreferences(SecuritySettingsFragment instance,
      LockScreenUserPreferences lockScreenUserPreferences) {
    instance.lockScreenUserPreferences = lockScreenUserPreferences;
  }

  public static void injectLockScreenUserEmailPreferences(SecuritySettingsFragment instance,
      LockScreenUserEmailPreferences lockScreenUserEmailPreferences) {
    // The field here is named lockScreenUserEmailPreferences, whereas LockScreenActivity holds the
    // same type under userEmailPreferences.
    instance.lockScreenUserEmailPreferences = lockScreenUserEmailPreferences;
  }
}

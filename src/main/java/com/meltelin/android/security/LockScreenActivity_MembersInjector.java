/*
 * Assigns three dependencies into an existing LockScreenActivity: an AppDataUseCase, the lock
 * screen user preferences and the lock screen user email preferences. The constructor and create
 * store one provider per dependency. injectMembers fetches one value from each and writes it
 * through the matching static setter. There is no parent-type injector call, so every field this
 * injector fills is set by the setters declared here.
 */
package com.meltelin.android.security;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LockScreenActivity_MembersInjector implements MembersInjector<LockScreenActivity> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  private final Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  // The activity field it fills is named userEmailPreferences, while
  // SecuritySettingsFragment_MembersInjector fills lockScreenUserEmailPreferences with the same
  // type.
  private final Provider<LockScreenUserEmailPreferences> userEmailPreferencesProvider;

  public LockScreenActivity_MembersInjector(Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> userEmailPreferencesProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
    this.lockScreenUserPreferencesProvider = lockScreenUserPreferencesProvider;
    this.userEmailPreferencesProvider = userEmailPreferencesProvider;
  }

  public static MembersInjector<LockScreenActivity> create(
      Provider<AppDataUseCase> appDataUseCaseProvider,
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<LockScreenUserEmailPreferences> userEmailPreferencesProvider) {
    return new LockScreenActivity_MembersInjector(appDataUseCaseProvider, lockScreenUserPreferencesProvider, userEmailPreferencesProvider);
  }

  @Override
  public void injectMembers(LockScreenActivity instance) {
    // Fields are set in declaration order; an exception from any provider stops the sequence and
    // leaves the later fields unset.
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
    injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
    injectUserEmailPreferences(instance, userEmailPreferencesProvider.get());
  }

  public static void injectAppDataUseCase(LockScreenActivity instance,
      AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }

  public static void injectLockScreenUserPreferences(LockScreenActivity instance,
      LockScreenUserPreferences lockScreenUserPreferences) {
    instance.lockScreenUserPreferences = lockScreenUserPreferences;
  }

  public static void injectUserEmailPreferences(LockScreenActivity instance,
      LockScreenUserEmailPreferences userEmailPreferences) {
    // Like the other setters here, it writes the field directly with no null check, so the field
    // cannot be private to the activity.
    instance.userEmailPreferences = userEmailPreferences;
  }
}

/*
 * Fills the lock screen preferences field of a SamlRedirectActivity: the constructor keeps a
 * provider, and injectMembers asks it for a value on each call and hands it to the static setter,
 * which writes the field directly.
 */
package com.meltelin.android.activities;

import com.meltelin.android.security.LockScreenUserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SamlRedirectActivity_MembersInjector implements MembersInjector<SamlRedirectActivity> {
  private final Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  public SamlRedirectActivity_MembersInjector(
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider) {
    this.lockScreenUserPreferencesProvider = lockScreenUserPreferencesProvider;
  }

  public static MembersInjector<SamlRedirectActivity> create(
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider) {
    return new SamlRedirectActivity_MembersInjector(lockScreenUserPreferencesProvider);
  }

  @Override
  public void injectMembers(SamlRedirectActivity instance) {
    // Calls get on every injection, so whether activities share one preferences object depends on
    // how the provider is scoped.
    injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
  }

  public static void injectLockScreenUserPreferences(SamlRedirectActivity instance,
      LockScreenUserPreferences lockScreenUserPreferences) {
    instance.lockScreenUserPreferences = lockScreenUserPreferences;
  }
}

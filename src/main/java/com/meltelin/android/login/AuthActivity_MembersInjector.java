/*
 * Fills the injectable fields of an AuthActivity that already exists rather than constructing one.
 * It holds providers for LockScreenUserPreferences and AuthChallengeUseCase. injectMembers
 * resolves each provider and writes the result through the static helpers, which assign the
 * activity's fields directly, so those fields must be visible to this package.
 */
package com.meltelin.android.login;

import com.meltelin.android.security.LockScreenUserPreferences;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider;

  private final Provider<AuthChallengeUseCase> authChallengeUseCaseProvider;

  public AuthActivity_MembersInjector(
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider) {
    this.lockScreenUserPreferencesProvider = lockScreenUserPreferencesProvider;
    this.authChallengeUseCaseProvider = authChallengeUseCaseProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<LockScreenUserPreferences> lockScreenUserPreferencesProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider) {
    return new AuthActivity_MembersInjector(lockScreenUserPreferencesProvider, authChallengeUseCaseProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // Lock screen preferences are set first, then the challenge use case. Both are assigned before
    // injectMembers returns, so the activity should read them only after injection has run.
    injectLockScreenUserPreferences(instance, lockScreenUserPreferencesProvider.get());
    injectAuthChallengeUseCase(instance, authChallengeUseCaseProvider.get());
  }

  public static void injectLockScreenUserPreferences(AuthActivity instance,
      LockScreenUserPreferences lockScreenUserPreferences) {
    // A plain field write. Because the helper is static, other code can set this field with an
    // explicit value and no provider.
    instance.lockScreenUserPreferences = lockScreenUserPreferences;
  }

  public static void injectAuthChallengeUseCase(AuthActivity instance,
      AuthChallengeUseCase authChallengeUseCase) {
    instance.authChallengeUseCase = authChallengeUseCase;
  }
}

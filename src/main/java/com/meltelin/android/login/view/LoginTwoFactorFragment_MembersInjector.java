/*
 * Hands a LoginTwoFactorFragment a view-model factory, a LoginUseCase and a
 * LoginAccountSwitchUseCase. The factory is routed through the shared VKFragment_MembersInjector
 * helper, while both use cases are assigned by this class's own static methods; each value comes
 * from a provider captured at construction.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase;
import com.meltelin.core_infra.login.domain.LoginUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginTwoFactorFragment_MembersInjector implements MembersInjector<LoginTwoFactorFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider;

  public LoginTwoFactorFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAccountSwitchUseCaseProvider = loginAccountSwitchUseCaseProvider;
  }

  /**
   * Only wraps the constructor; the provider arguments are stored, not called, so nothing is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<LoginTwoFactorFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider) {
    return new LoginTwoFactorFragment_MembersInjector(viewModelFactoryProvider, loginUseCaseProvider, loginAccountSwitchUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginTwoFactorFragment instance) {
    // Three get() calls per injection, in the order factory, login, account switch; a provider
    // that throws stops the rest, leaving later fields unset.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectLoginAccountSwitchUseCase(instance, loginAccountSwitchUseCaseProvider.get());
  }

  /**
   * Writes the use case into the fragment as given, null included.
   */
  public static void injectLoginUseCase(LoginTwoFactorFragment instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  /**
   * Direct write into a field that must stay reachable from this package.
   */
  public static void injectLoginAccountSwitchUseCase(LoginTwoFactorFragment instance,
      LoginAccountSwitchUseCase loginAccountSwitchUseCase) {
    instance.loginAccountSwitchUseCase = loginAccountSwitchUseCase;
  }
}

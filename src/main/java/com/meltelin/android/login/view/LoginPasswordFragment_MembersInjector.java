/*
 * Supplies a LoginPasswordFragment with its view-model factory, its LoginUseCase and its
 * LoginAccountSwitchUseCase. The factory goes in through VKFragment_MembersInjector; the two use
 * cases are written by this class's static setters, which need the fragment fields to be visible
 * within the package.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase;
import com.meltelin.core_infra.login.domain.LoginUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPasswordFragment_MembersInjector implements MembersInjector<LoginPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider;

  public LoginPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAccountSwitchUseCaseProvider = loginAccountSwitchUseCaseProvider;
  }

  public static MembersInjector<LoginPasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginAccountSwitchUseCase> loginAccountSwitchUseCaseProvider) {
    return new LoginPasswordFragment_MembersInjector(viewModelFactoryProvider, loginUseCaseProvider, loginAccountSwitchUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginPasswordFragment instance) {
    // The VKFragment-level factory is set before the two use cases, and each provider's get() runs
    // once here for every fragment injected.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectLoginAccountSwitchUseCase(instance, loginAccountSwitchUseCaseProvider.get());
  }

  /**
   * Static, so a caller holding a ready LoginUseCase can set it without building this injector;
   * the value is stored unchanged.
   */
  public static void injectLoginUseCase(LoginPasswordFragment instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  /**
   * Same pattern for the account-switch use case; a second call overwrites the field.
   */
  public static void injectLoginAccountSwitchUseCase(LoginPasswordFragment instance,
      LoginAccountSwitchUseCase loginAccountSwitchUseCase) {
    instance.loginAccountSwitchUseCase = loginAccountSwitchUseCase;
  }
}

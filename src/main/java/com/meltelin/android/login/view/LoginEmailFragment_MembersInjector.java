/*
 * Injects a LoginEmailFragment with a view-model factory, through the shared
 * VKFragment_MembersInjector helper, and an AuthChallengeUseCase, written straight into the
 * fragment's field.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginEmailFragment_MembersInjector implements MembersInjector<LoginEmailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AuthChallengeUseCase> authChallengeUseCaseProvider;

  public LoginEmailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.authChallengeUseCaseProvider = authChallengeUseCaseProvider;
  }

  public static MembersInjector<LoginEmailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider) {
    return new LoginEmailFragment_MembersInjector(viewModelFactoryProvider, authChallengeUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginEmailFragment instance) {
    // Each call pulls values from both providers; whether two fragments share one use case depends
    // on how those providers are bound, not on this class.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAuthChallengeUseCase(instance, authChallengeUseCaseProvider.get());
  }

  /**
   * Does no check on its arguments: a null use case is stored as null, and the target field must
   * not be private for this same-package write to compile.
   */
  public static void injectAuthChallengeUseCase(LoginEmailFragment instance,
      AuthChallengeUseCase authChallengeUseCase) {
    instance.authChallengeUseCase = authChallengeUseCase;
  }
}

/*
 * Prepares a LoginShortNameFragment by giving it a view-model factory, an AuthChallengeUseCase and
 * a LoginOrganizationListUseCase. The three providers are fixed at construction; injectMembers
 * draws one value from each, hands the factory to VKFragment_MembersInjector and stores the two
 * use cases straight into the fragment's fields.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase;
import com.meltelin.core_infra.login.domain.LoginOrganizationListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginShortNameFragment_MembersInjector implements MembersInjector<LoginShortNameFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AuthChallengeUseCase> authChallengeUseCaseProvider;

  private final Provider<LoginOrganizationListUseCase> loginOrganizationListUseCaseProvider;

  public LoginShortNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider,
      Provider<LoginOrganizationListUseCase> loginOrganizationListUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.authChallengeUseCaseProvider = authChallengeUseCaseProvider;
    this.loginOrganizationListUseCaseProvider = loginOrganizationListUseCaseProvider;
  }

  /**
   * Builds a new injector around the same three providers; nothing is cached, so two calls give
   * two injectors that share those providers.
   */
  public static MembersInjector<LoginShortNameFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AuthChallengeUseCase> authChallengeUseCaseProvider,
      Provider<LoginOrganizationListUseCase> loginOrganizationListUseCaseProvider) {
    return new LoginShortNameFragment_MembersInjector(viewModelFactoryProvider, authChallengeUseCaseProvider, loginOrganizationListUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginShortNameFragment instance) {
    // The shared base-class setter runs first, then the two fields declared for this fragment
    // type.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAuthChallengeUseCase(instance, authChallengeUseCaseProvider.get());
    injectLoginOrganizationListUseCase(instance, loginOrganizationListUseCaseProvider.get());
  }

  /**
   * Plain field write with no null check; injecting the same fragment again replaces the earlier
   * use case.
   */
  public static void injectAuthChallengeUseCase(LoginShortNameFragment instance,
      AuthChallengeUseCase authChallengeUseCase) {
    instance.authChallengeUseCase = authChallengeUseCase;
  }

  /**
   * Like the setter above, this needs the organization-list field to be non-private.
   */
  public static void injectLoginOrganizationListUseCase(LoginShortNameFragment instance,
      LoginOrganizationListUseCase loginOrganizationListUseCase) {
    instance.loginOrganizationListUseCase = loginOrganizationListUseCase;
  }
}

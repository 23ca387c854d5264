/*
 * Constructs a fresh LoginOrganizationListUseCase every time get is called. The LoginRepository is
 * obtained from the provider at that moment and passed to the constructor. The factory keeps only
 * the provider, never a repository.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginOrganizationListUseCase_Factory implements Factory<LoginOrganizationListUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public LoginOrganizationListUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginOrganizationListUseCase get() {
    // Resolving through the provider on each call lets that provider's own scoping decide
    // repository reuse.
    return newInstance(repositoryProvider.get());
  }

  public static LoginOrganizationListUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new LoginOrganizationListUseCase_Factory(repositoryProvider);
  }

  public static LoginOrganizationListUseCase newInstance(LoginRepository repository) {
    return new LoginOrganizationListUseCase(repository);
  }
}

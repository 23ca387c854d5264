/*
 * Builds an ActivatedAccountsUseCase around a LoginRepository taken from the held provider. Each
 * get call asks the provider again and constructs a fresh use case, so this factory never hands
 * out the same instance twice.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivatedAccountsUseCase_Factory implements Factory<ActivatedAccountsUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public ActivatedAccountsUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivatedAccountsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ActivatedAccountsUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new ActivatedAccountsUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider entirely.
   */
  public static ActivatedAccountsUseCase newInstance(LoginRepository repository) {
    return new ActivatedAccountsUseCase(repository);
  }
}

/*
 * Hands out LoginAccountSwitchUseCase instances, each built in newInstance from a LoginRepository
 * fetched from the stored provider during get. No instance is cached, so repeated get calls never
 * return the same object.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginAccountSwitchUseCase_Factory implements Factory<LoginAccountSwitchUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public LoginAccountSwitchUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginAccountSwitchUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoginAccountSwitchUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new LoginAccountSwitchUseCase_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a repository can construct the use case here without any provider.
   */
  public static LoginAccountSwitchUseCase newInstance(LoginRepository repository) {
    return new LoginAccountSwitchUseCase(repository);
  }
}

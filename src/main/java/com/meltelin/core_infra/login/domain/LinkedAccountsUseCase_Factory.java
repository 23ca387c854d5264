/*
 * Returns a new LinkedAccountsUseCase from each get call. It is built on whatever LoginRepository
 * the held provider supplies then, so repository sharing is the provider's concern.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkedAccountsUseCase_Factory implements Factory<LinkedAccountsUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public LinkedAccountsUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LinkedAccountsUseCase get() {
    // The provider lookup and the construction both happen per call. Calling get twice yields two
    // distinct use case objects.
    return newInstance(repositoryProvider.get());
  }

  public static LinkedAccountsUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new LinkedAccountsUseCase_Factory(repositoryProvider);
  }

  public static LinkedAccountsUseCase newInstance(LoginRepository repository) {
    return new LinkedAccountsUseCase(repository);
  }
}

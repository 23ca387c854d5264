/*
 * Wraps a LoginRepository provider and returns a freshly constructed Disable2faUseCase from every
 * get call. Each call re-queries the provider, so repository reuse follows that provider's
 * scoping.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Disable2faUseCase_Factory implements Factory<Disable2faUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public Disable2faUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Disable2faUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same provider.
   */
  public static Disable2faUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new Disable2faUseCase_Factory(repositoryProvider);
  }

  public static Disable2faUseCase newInstance(LoginRepository repository) {
    return new Disable2faUseCase(repository);
  }
}

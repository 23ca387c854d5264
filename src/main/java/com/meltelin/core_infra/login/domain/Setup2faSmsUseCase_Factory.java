/*
 * Turns a LoginRepository provider into a source of Setup2faSmsUseCase objects, constructing a new
 * one per get call with the repository supplied at that moment.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Setup2faSmsUseCase_Factory implements Factory<Setup2faSmsUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public Setup2faSmsUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Setup2faSmsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static Setup2faSmsUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new Setup2faSmsUseCase_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider when the caller already holds a repository.
   */
  public static Setup2faSmsUseCase newInstance(LoginRepository repository) {
    return new Setup2faSmsUseCase(repository);
  }
}

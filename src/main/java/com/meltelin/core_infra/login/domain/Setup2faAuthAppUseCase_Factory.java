/*
 * Each get call builds a new Setup2faAuthAppUseCase from the LoginRepository the held provider
 * returns. The provider is asked every time, so repository reuse rests on how it is scoped.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Setup2faAuthAppUseCase_Factory implements Factory<Setup2faAuthAppUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public Setup2faAuthAppUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Setup2faAuthAppUseCase get() {
    // Routes through newInstance so both the provider path and the direct path construct the use
    // case the same way.
    return newInstance(repositoryProvider.get());
  }

  public static Setup2faAuthAppUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new Setup2faAuthAppUseCase_Factory(repositoryProvider);
  }

  public static Setup2faAuthAppUseCase newInstance(LoginRepository repository) {
    return new Setup2faAuthAppUseCase(repository);
  }
}

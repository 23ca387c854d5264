/*
 * Creates a new Verify2faAuthAppUseCase on every get call, built from the LoginRepository the held
 * provider returns. The factory stores only the provider and caches no use case.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Verify2faAuthAppUseCase_Factory implements Factory<Verify2faAuthAppUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public Verify2faAuthAppUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Verify2faAuthAppUseCase get() {
    // An exception thrown by the provider propagates out before any use case is constructed.
    return newInstance(repositoryProvider.get());
  }

  public static Verify2faAuthAppUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new Verify2faAuthAppUseCase_Factory(repositoryProvider);
  }

  public static Verify2faAuthAppUseCase newInstance(LoginRepository repository) {
    return new Verify2faAuthAppUseCase(repository);
  }
}

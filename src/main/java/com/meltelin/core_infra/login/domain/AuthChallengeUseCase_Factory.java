/*
 * Creates AuthChallengeUseCase objects, each wrapping the LoginRepository the provider returns
 * when get runs. A new use case is constructed per call. Whether repositories are shared depends
 * on the provider.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthChallengeUseCase_Factory implements Factory<AuthChallengeUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public AuthChallengeUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthChallengeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AuthChallengeUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new AuthChallengeUseCase_Factory(repositoryProvider);
  }

  /**
   * Constructs directly from a given repository, bypassing the provider.
   */
  public static AuthChallengeUseCase newInstance(LoginRepository repository) {
    return new AuthChallengeUseCase(repository);
  }
}

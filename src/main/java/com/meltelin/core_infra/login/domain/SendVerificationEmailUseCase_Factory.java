/*
 * Supplies SendVerificationEmailUseCase objects on demand. Each get fetches a LoginRepository from
 * the stored provider and wraps it in a newly constructed use case, so no two calls share an
 * instance through this factory.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendVerificationEmailUseCase_Factory implements Factory<SendVerificationEmailUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public SendVerificationEmailUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendVerificationEmailUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SendVerificationEmailUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new SendVerificationEmailUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct construction path for a repository already in hand, with no provider lookup.
   */
  public static SendVerificationEmailUseCase newInstance(LoginRepository repository) {
    return new SendVerificationEmailUseCase(repository);
  }
}

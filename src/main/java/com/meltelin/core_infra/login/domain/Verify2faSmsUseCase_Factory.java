/*
 * Each get call constructs a Verify2faSmsUseCase around the LoginRepository the stored provider
 * supplies at that moment, so calls never share a use case instance.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Verify2faSmsUseCase_Factory implements Factory<Verify2faSmsUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public Verify2faSmsUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Verify2faSmsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static Verify2faSmsUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new Verify2faSmsUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from a repository the caller passes in, skipping the provider.
   */
  public static Verify2faSmsUseCase newInstance(LoginRepository repository) {
    return new Verify2faSmsUseCase(repository);
  }
}

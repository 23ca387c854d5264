/*
 * Produces a new CheckShortNameUseCase on each get call, passing it the LoginRepository the stored
 * provider yields at that moment.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckShortNameUseCase_Factory implements Factory<CheckShortNameUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public CheckShortNameUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckShortNameUseCase get() {
    // The repository is resolved here rather than in the constructor, which defers that lookup
    // until an instance is actually requested.
    return newInstance(repositoryProvider.get());
  }

  public static CheckShortNameUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new CheckShortNameUseCase_Factory(repositoryProvider);
  }

  public static CheckShortNameUseCase newInstance(LoginRepository repository) {
    return new CheckShortNameUseCase(repository);
  }
}

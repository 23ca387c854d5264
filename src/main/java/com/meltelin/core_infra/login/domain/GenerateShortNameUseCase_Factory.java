/*
 * Yields a separate GenerateShortNameUseCase per get call. Each instance is constructed with the
 * LoginRepository the stored provider returns at that time, so the factory itself holds no
 * repository.
 */
package com.meltelin.core_infra.login.domain;

import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateShortNameUseCase_Factory implements Factory<GenerateShortNameUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public GenerateShortNameUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenerateShortNameUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GenerateShortNameUseCase_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new GenerateShortNameUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case straight from a repository the caller already has; the provider plays no
   * part.
   */
  public static GenerateShortNameUseCase newInstance(LoginRepository repository) {
    return new GenerateShortNameUseCase(repository);
  }
}

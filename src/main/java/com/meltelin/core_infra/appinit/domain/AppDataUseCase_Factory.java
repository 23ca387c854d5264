/*
 * Creates an AppDataUseCase by calling its constructor with an AppInitRepository taken from
 * repositoryProvider on each get(). Nothing is cached, so each call returns a new use case.
 * newInstance skips the provider for callers that already have a repository.
 */
package com.meltelin.core_infra.appinit.domain;

import com.meltelin.core_infra.appinit.repository.AppInitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataUseCase_Factory implements Factory<AppDataUseCase> {
  private final Provider<AppInitRepository> repositoryProvider;

  public AppDataUseCase_Factory(Provider<AppInitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AppDataUseCase_Factory create(Provider<AppInitRepository> repositoryProvider) {
    return new AppDataUseCase_Factory(repositoryProvider);
  }

  public static AppDataUseCase newInstance(AppInitRepository repository) {
    return new AppDataUseCase(repository);
  }
}

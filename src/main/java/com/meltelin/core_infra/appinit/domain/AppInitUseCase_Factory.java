/*
 * Creates an AppInitUseCase by calling its constructor with an AppInitRepository from
 * repositoryProvider on each get(). Nothing is cached, so every call yields a new use case.
 * newInstance takes a repository directly and skips the provider.
 */
package com.meltelin.core_infra.appinit.domain;

import com.meltelin.core_infra.appinit.repository.AppInitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitUseCase_Factory implements Factory<AppInitUseCase> {
  private final Provider<AppInitRepository> repositoryProvider;

  public AppInitUseCase_Factory(Provider<AppInitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppInitUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AppInitUseCase_Factory create(Provider<AppInitRepository> repositoryProvider) {
    return new AppInitUseCase_Factory(repositoryProvider);
  }

  public static AppInitUseCase newInstance(AppInitRepository repository) {
    return new AppInitUseCase(repository);
  }
}

/*
 * Creates UpdateSavedSearchUseCase objects backed by a SearchRepository. The provider is stored
 * untouched until get, which fetches a repository and constructs a new use case through
 * newInstance. That static method can also be called directly when a repository is already
 * available.
 */
package com.meltelin.android.search.domain;

import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSavedSearchUseCase_Factory implements Factory<UpdateSavedSearchUseCase> {
  private final Provider<SearchRepository> repositoryProvider;

  public UpdateSavedSearchUseCase_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateSavedSearchUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UpdateSavedSearchUseCase_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new UpdateSavedSearchUseCase_Factory(repositoryProvider);
  }

  public static UpdateSavedSearchUseCase newInstance(SearchRepository repository) {
    return new UpdateSavedSearchUseCase(repository);
  }
}

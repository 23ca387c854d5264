/*
 * Supplies GetSavedSearchUseCase objects, each built around a SearchRepository. Storing the
 * provider defers fetching the repository until get is called. Every get call creates a new use
 * case, while the repository's sharing follows the provider's scope.
 */
package com.meltelin.android.search.domain;

import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSavedSearchUseCase_Factory implements Factory<GetSavedSearchUseCase> {
  private final Provider<SearchRepository> repositoryProvider;

  public GetSavedSearchUseCase_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSavedSearchUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetSavedSearchUseCase_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new GetSavedSearchUseCase_Factory(repositoryProvider);
  }

  public static GetSavedSearchUseCase newInstance(SearchRepository repository) {
    return new GetSavedSearchUseCase(repository);
  }
}

/*
 * Builds GetSearchHistoryUseCase objects over a SearchRepository. Each get asks the stored
 * provider for a repository and constructs a new use case with it. The static newInstance offers
 * the same construction for code that already has a repository.
 */
package com.meltelin.android.search.domain;

import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSearchHistoryUseCase_Factory implements Factory<GetSearchHistoryUseCase> {
  private final Provider<SearchRepository> repositoryProvider;

  public GetSearchHistoryUseCase_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSearchHistoryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetSearchHistoryUseCase_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new GetSearchHistoryUseCase_Factory(repositoryProvider);
  }

  public static GetSearchHistoryUseCase newInstance(SearchRepository repository) {
    return new GetSearchHistoryUseCase(repository);
  }
}

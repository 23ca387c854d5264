/*
 * Produces AddSearchHistoryUseCase objects from a SearchRepository. get pulls a repository from
 * the stored provider each time and wraps it in a new use case. newInstance skips the provider
 * when a repository is already at hand.
 */
package com.meltelin.android.search.domain;

import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSearchHistoryUseCase_Factory implements Factory<AddSearchHistoryUseCase> {
  private final Provider<SearchRepository> repositoryProvider;

  public AddSearchHistoryUseCase_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddSearchHistoryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddSearchHistoryUseCase_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new AddSearchHistoryUseCase_Factory(repositoryProvider);
  }

  public static AddSearchHistoryUseCase newInstance(SearchRepository repository) {
    return new AddSearchHistoryUseCase(repository);
  }
}

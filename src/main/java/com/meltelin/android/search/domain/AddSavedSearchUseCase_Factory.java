/*
 * Creates AddSavedSearchUseCase objects backed by a SearchRepository. The constructor and create
 * only store the provider, so no repository is requested until get runs. Each get then builds a
 * fresh use case through newInstance.
 */
package com.meltelin.android.search.domain;

import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSavedSearchUseCase_Factory implements Factory<AddSavedSearchUseCase> {
  private final Provider<SearchRepository> repositoryProvider;

  public AddSavedSearchUseCase_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddSavedSearchUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddSavedSearchUseCase_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new AddSavedSearchUseCase_Factory(repositoryProvider);
  }

  public static AddSavedSearchUseCase newInstance(SearchRepository repository) {
    return new AddSavedSearchUseCase(repository);
  }
}

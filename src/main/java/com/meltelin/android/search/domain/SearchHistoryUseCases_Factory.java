/*
 * Assembles a SearchHistoryUseCases bundle from a get-history and an add-history use case. Each
 * get call reads both providers, get first and then add, and passes the two values to newInstance,
 * which builds a new bundle. Only the providers are stored, so nothing is fetched before get.
 */
package com.meltelin.android.search.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHistoryUseCases_Factory implements Factory<SearchHistoryUseCases> {
  private final Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider;

  private final Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider;

  public SearchHistoryUseCases_Factory(
      Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider,
      Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider) {
    this.getSearchHistoryUseCaseProvider = getSearchHistoryUseCaseProvider;
    this.addSearchHistoryUseCaseProvider = addSearchHistoryUseCaseProvider;
  }

  @Override
  public SearchHistoryUseCases get() {
    // The order here is get then add, the reverse of the add-first order in
    // SavedSearchUseCases_Factory. The two parameters have different types, so a mismatch fails to
    // compile.
    return newInstance(getSearchHistoryUseCaseProvider.get(), addSearchHistoryUseCaseProvider.get());
  }

  public static SearchHistoryUseCases_Factory create(
      Provider<GetSearchHistoryUseCase> getSearchHistoryUseCaseProvider,
      Provider<AddSearchHistoryUseCase> addSearchHistoryUseCaseProvider) {
    return new SearchHistoryUseCases_Factory(getSearchHistoryUseCaseProvider, addSearchHistoryUseCaseProvider);
  }

  public static SearchHistoryUseCases newInstance(GetSearchHistoryUseCase getSearchHistoryUseCase,
      AddSearchHistoryUseCase addSearchHistoryUseCase) {
    return new SearchHistoryUseCases(getSearchHistoryUseCase, addSearchHistoryUseCase);
  }
}

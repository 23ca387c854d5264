/*
 * Constructs SearchHistoryViewModel from a SearchHistoryUseCases provider. create keeps the
 * provider. Each get call fetches one use-case value and passes it to newInstance, which runs the
 * constructor, so repeated get calls yield separate view models.
 */
package com.meltelin.android.search.viewmodel;

import com.meltelin.android.search.domain.SearchHistoryUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SearchHistoryViewModel_Factory implements Factory<SearchHistoryViewModel> {
  private final Provider<SearchHistoryUseCases> searchHistoryUseCasesProvider;

  public SearchHistoryViewModel_Factory(
      Provider<SearchHistoryUseCases> searchHistoryUseCasesProvider) {
    this.searchHistoryUseCasesProvider = searchHistoryUseCasesProvider;
  }

  @Override
  public SearchHistoryViewModel get() {
    // Bypassing get, newInstance accepts a use-case value the caller already holds.
    return newInstance(searchHistoryUseCasesProvider.get());
  }

  public static SearchHistoryViewModel_Factory create(
      Provider<SearchHistoryUseCases> searchHistoryUseCasesProvider) {
    return new SearchHistoryViewModel_Factory(searchHistoryUseCasesProvider);
  }

  public static SearchHistoryViewModel newInstance(SearchHistoryUseCases searchHistoryUseCases) {
    return new SearchHistoryViewModel(searchHistoryUseCases);
  }
}

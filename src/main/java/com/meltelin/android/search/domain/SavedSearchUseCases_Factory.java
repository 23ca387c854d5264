/*
 * Assembles a SavedSearchUseCases bundle from three use cases: add, get and update. get asks each
 * provider in that order and hands the results to newInstance, which passes them to the
 * constructor in the same order. Each call builds a new bundle. Whether the inner use cases are
 * new as well depends on the providers passed in. create and the constructor only keep the
 * providers, so no use case is built before the first get.
 */
package com.meltelin.android.search.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchUseCases_Factory implements Factory<SavedSearchUseCases> {
  private final Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider;

  private final Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider;

  private final Provider<UpdateSavedSearchUseCase> updateSavedSearchUseCaseProvider;

  public SavedSearchUseCases_Factory(
      Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider,
      Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider,
      Provider<UpdateSavedSearchUseCase> updateSavedSearchUseCaseProvider) {
    this.addSavedSearchUseCaseProvider = addSavedSearchUseCaseProvider;
    this.getSavedSearchUseCaseProvider = getSavedSearchUseCaseProvider;
    this.updateSavedSearchUseCaseProvider = updateSavedSearchUseCaseProvider;
  }

  @Override
  public SavedSearchUseCases get() {
    // The three arguments have distinct types. A change to the constructor's parameter order
    // therefore shows up as a type error here, not as a silent swap.
    return newInstance(addSavedSearchUseCaseProvider.get(), getSavedSearchUseCaseProvider.get(), updateSavedSearchUseCaseProvider.get());
  }

  public static SavedSearchUseCases_Factory create(
      Provider<AddSavedSearchUseCase> addSavedSearchUseCaseProvider,
      Provider<GetSavedSearchUseCase> getSavedSearchUseCaseProvider,
      Provider<UpdateSavedSearchUseCase> updateSavedSearchUseCaseProvider) {
    return new SavedSearchUseCases_Factory(addSavedSearchUseCaseProvider, getSavedSearchUseCaseProvider, updateSavedSearchUseCaseProvider);
  }

  public static SavedSearchUseCases newInstance(AddSavedSearchUseCase addSavedSearchUseCase,
      GetSavedSearchUseCase getSavedSearchUseCase, UpdateSavedSearchUseCase updateSavedSearchUseCase) {
    return new SavedSearchUseCases(addSavedSearchUseCase, getSavedSearchUseCase, updateSavedSearchUseCase);
  }
}

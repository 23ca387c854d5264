/*
 * Constructs SavedSearchViewModel from a SavedSearchUseCases provider. create keeps the provider.
 * Each get fetches one use-case value and passes it to newInstance, which calls the constructor,
 * so every get returns a new view model.
 */
package com.meltelin.android.search.viewmodel;

import com.meltelin.android.search.domain.SavedSearchUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SavedSearchViewModel_Factory implements Factory<SavedSearchViewModel> {
  private final Provider<SavedSearchUseCases> savedSearchUseCasesProvider;

  public SavedSearchViewModel_Factory(
      Provider<SavedSearchUseCases> savedSearchUseCasesProvider) {
    this.savedSearchUseCasesProvider = savedSearchUseCasesProvider;
  }

  @Override
  public SavedSearchViewModel get() {
    // newInstance can also be called directly when a use-case value is already in hand.
    return newInstance(savedSearchUseCasesProvider.get());
  }

  public static SavedSearchViewModel_Factory create(
      Provider<SavedSearchUseCases> savedSearchUseCasesProvider) {
    return new SavedSearchViewModel_Factory(savedSearchUseCasesProvider);
  }

  public static SavedSearchViewModel newInstance(SavedSearchUseCases savedSearchUseCases) {
    return new SavedSearchViewModel(savedSearchUseCases);
  }
}

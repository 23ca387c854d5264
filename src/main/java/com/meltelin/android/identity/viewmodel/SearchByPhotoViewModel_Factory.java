/*
 * Supplies SearchByPhotoViewModel instances through Dagger's Factory interface. Three providers
 * are held: one for ExemplarUploadUseCase, one for IdentitySearchByImageUseCase and one for
 * IdentityRepository. get() resolves them in that order and passes the results to newInstance,
 * which calls the view model's constructor with the same argument order.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.android.identity.domain.ExemplarUploadUseCase;
import com.meltelin.android.identity.domain.IdentitySearchByImageUseCase;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchByPhotoViewModel_Factory implements Factory<SearchByPhotoViewModel> {
  private final Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider;

  private final Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  public SearchByPhotoViewModel_Factory(
      Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider,
      Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    this.exemplarUploadUseCaseProvider = exemplarUploadUseCaseProvider;
    this.identitySearchByImageUseCaseProvider = identitySearchByImageUseCaseProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
  }

  @Override
  public SearchByPhotoViewModel get() {
    // Arguments are evaluated left to right, so the upload use case is resolved before the search
    // use case and the repository; an exception from any provider aborts creation.
    return newInstance(exemplarUploadUseCaseProvider.get(), identitySearchByImageUseCaseProvider.get(), identityRepositoryProvider.get());
  }

  /**
   * Static construction of the factory; the provider arguments must be given in upload, search,
   * repository order to match the fields they fill.
   */
  public static SearchByPhotoViewModel_Factory create(
      Provider<ExemplarUploadUseCase> exemplarUploadUseCaseProvider,
      Provider<IdentitySearchByImageUseCase> identitySearchByImageUseCaseProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    return new SearchByPhotoViewModel_Factory(exemplarUploadUseCaseProvider, identitySearchByImageUseCaseProvider, identityRepositoryProvider);
  }

  /**
   * Direct path to the view model's constructor, usable when all three dependencies are already at
   * hand.
   */
  public static SearchByPhotoViewModel newInstance(ExemplarUploadUseCase exemplarUploadUseCase,
      IdentitySearchByImageUseCase identitySearchByImageUseCase,
      IdentityRepository identityRepository) {
    return new SearchByPhotoViewModel(exemplarUploadUseCase, identitySearchByImageUseCase, identityRepository);
  }
}

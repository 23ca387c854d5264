/*
 * Builds OrganizationViewModel instances for Dagger from two providers, one for
 * ModifyOrganizationUseCase and one for AppDataUseCase. get resolves both on each call and passes
 * them to newInstance, while create lets other wiring code make a factory from the two providers.
 */
package com.meltelin.android.ftue.viewmodel;

import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationViewModel_Factory implements Factory<OrganizationViewModel> {
  /**
   * Resolving this provider builds the use case through its own factory, which in turn reads an
   * OrganizationRepository.
   */
  private final Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider;

  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public OrganizationViewModel_Factory(
      Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.modifyOrganizationUseCaseProvider = modifyOrganizationUseCaseProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  @Override
  public OrganizationViewModel get() {
    // Java evaluates arguments left to right, so the modify use case is obtained before the app
    // data use case. That order matters only if either provider has side effects.
    return newInstance(modifyOrganizationUseCaseProvider.get(), appDataUseCaseProvider.get());
  }

  public static OrganizationViewModel_Factory create(
      Provider<ModifyOrganizationUseCase> modifyOrganizationUseCaseProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new OrganizationViewModel_Factory(modifyOrganizationUseCaseProvider, appDataUseCaseProvider);
  }

  /**
   * The argument order here must match the OrganizationViewModel constructor. Swapping the two
   * parameters would not compile, because their types differ.
   */
  public static OrganizationViewModel newInstance(
      ModifyOrganizationUseCase modifyOrganizationUseCase, AppDataUseCase appDataUseCase) {
    return new OrganizationViewModel(modifyOrganizationUseCase, appDataUseCase);
  }
}

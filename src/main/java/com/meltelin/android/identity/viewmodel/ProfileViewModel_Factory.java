/*
 * Creates ProfileViewModel instances through Dagger's Factory interface from an IdentityUseCases
 * bundle and an IdentityRepository, each held behind a Provider. get() resolves the use cases
 * first, then the repository, and passes them to newInstance, which calls the view model's
 * constructor in that order.
 */
package com.meltelin.android.identity.viewmodel;

import com.meltelin.android.identity.domain.IdentityUseCases;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<IdentityUseCases> identityUseCasesProvider;

  private final Provider<IdentityRepository> repositoryProvider;

  public ProfileViewModel_Factory(Provider<IdentityUseCases> identityUseCasesProvider,
      Provider<IdentityRepository> repositoryProvider) {
    this.identityUseCasesProvider = identityUseCasesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Resolving IdentityUseCases here in turn resolves the update and create use cases it
    // contains, before the repository is requested.
    return newInstance(identityUseCasesProvider.get(), repositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<IdentityUseCases> identityUseCasesProvider,
      Provider<IdentityRepository> repositoryProvider) {
    return new ProfileViewModel_Factory(identityUseCasesProvider, repositoryProvider);
  }

  public static ProfileViewModel newInstance(IdentityUseCases identityUseCases,
      IdentityRepository repository) {
    return new ProfileViewModel(identityUseCases, repository);
  }
}

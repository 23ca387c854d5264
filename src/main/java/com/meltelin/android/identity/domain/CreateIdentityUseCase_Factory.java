/*
 * Builds CreateIdentityUseCase objects for Dagger's Factory interface. get() takes an
 * IdentityRepository from the stored Provider and hands it to newInstance, which calls the use
 * case's constructor directly.
 */
package com.meltelin.android.identity.domain;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateIdentityUseCase_Factory implements Factory<CreateIdentityUseCase> {
  private final Provider<IdentityRepository> repositoryProvider;

  public CreateIdentityUseCase_Factory(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateIdentityUseCase get() {
    // The provider is asked again on each call, so whether two use cases share one repository
    // depends on how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static CreateIdentityUseCase_Factory create(
      Provider<IdentityRepository> repositoryProvider) {
    return new CreateIdentityUseCase_Factory(repositoryProvider);
  }

  public static CreateIdentityUseCase newInstance(IdentityRepository repository) {
    return new CreateIdentityUseCase(repository);
  }
}

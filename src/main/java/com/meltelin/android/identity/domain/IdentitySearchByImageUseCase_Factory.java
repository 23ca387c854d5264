/*
 * Produces IdentitySearchByImageUseCase objects through Dagger's Factory interface. The only
 * dependency is an IdentityRepository held behind a Provider; get() resolves it and delegates to
 * newInstance, which invokes the use case's constructor and can also be called directly.
 */
package com.meltelin.android.identity.domain;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentitySearchByImageUseCase_Factory implements Factory<IdentitySearchByImageUseCase> {
  private final Provider<IdentityRepository> repositoryProvider;

  public IdentitySearchByImageUseCase_Factory(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IdentitySearchByImageUseCase get() {
    // Resolving inside get() means each created use case gets whatever the provider returns at
    // that moment.
    return newInstance(repositoryProvider.get());
  }

  public static IdentitySearchByImageUseCase_Factory create(
      Provider<IdentityRepository> repositoryProvider) {
    return new IdentitySearchByImageUseCase_Factory(repositoryProvider);
  }

  public static IdentitySearchByImageUseCase newInstance(IdentityRepository repository) {
    return new IdentitySearchByImageUseCase(repository);
  }
}

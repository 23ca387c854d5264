/*
 * Creates IdentityListUseCase objects for Dagger's Factory interface. get() pulls an
 * IdentityRepository from the Provider given at construction and forwards it to newInstance, which
 * calls the use case's constructor.
 */
package com.meltelin.android.identity.domain;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityListUseCase_Factory implements Factory<IdentityListUseCase> {
  private final Provider<IdentityRepository> repositoryProvider;

  public IdentityListUseCase_Factory(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IdentityListUseCase get() {
    // The provider is resolved per call rather than cached here, so repository sharing is decided
    // by the provider's own binding.
    return newInstance(repositoryProvider.get());
  }

  public static IdentityListUseCase_Factory create(
      Provider<IdentityRepository> repositoryProvider) {
    return new IdentityListUseCase_Factory(repositoryProvider);
  }

  public static IdentityListUseCase newInstance(IdentityRepository repository) {
    return new IdentityListUseCase(repository);
  }
}

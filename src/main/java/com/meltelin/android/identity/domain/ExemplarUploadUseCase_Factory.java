/*
 * Supplies ExemplarUploadUseCase objects through Dagger's Factory interface. get() resolves an
 * IdentityRepository from the held Provider and passes it to newInstance, the same static
 * constructor path used when no provider is involved.
 */
package com.meltelin.android.identity.domain;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExemplarUploadUseCase_Factory implements Factory<ExemplarUploadUseCase> {
  private final Provider<IdentityRepository> repositoryProvider;

  public ExemplarUploadUseCase_Factory(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ExemplarUploadUseCase get() {
    // Each call queries the provider anew; any exception it throws propagates and no use case is
    // built.
    return newInstance(repositoryProvider.get());
  }

  public static ExemplarUploadUseCase_Factory create(
      Provider<IdentityRepository> repositoryProvider) {
    return new ExemplarUploadUseCase_Factory(repositoryProvider);
  }

  public static ExemplarUploadUseCase newInstance(IdentityRepository repository) {
    return new ExemplarUploadUseCase(repository);
  }
}

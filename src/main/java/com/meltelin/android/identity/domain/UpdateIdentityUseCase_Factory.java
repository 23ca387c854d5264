package com.meltelin.android.identity.domain;

import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores the provider only; the repository is requested once per get() call.
 */
public final class UpdateIdentityUseCase_Factory implements Factory<UpdateIdentityUseCase> {
  private final Provider<IdentityRepository> repositoryProvider;

  public UpdateIdentityUseCase_Factory(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call returns a new UpdateIdentityUseCase; which repository instance it receives depends
   * on the provider's scope.
   */
  @Override
  public UpdateIdentityUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UpdateIdentityUseCase_Factory create(
      Provider<IdentityRepository> repositoryProvider) {
    return new UpdateIdentityUseCase_Factory(repositoryProvider);
  }

  public static UpdateIdentityUseCase newInstance(IdentityRepository repository) {
    return new UpdateIdentityUseCase(repository);
  }
}

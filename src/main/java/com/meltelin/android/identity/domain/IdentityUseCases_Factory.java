/*
 * Assembles an IdentityUseCases from an UpdateIdentityUseCase and a CreateIdentityUseCase, each
 * reached through its own Provider field. get() resolves both and passes them to newInstance,
 * which calls the IdentityUseCases constructor with update first and create second. The two use
 * case factories in this package are the natural sources for these providers.
 */
package com.meltelin.android.identity.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityUseCases_Factory implements Factory<IdentityUseCases> {
  private final Provider<UpdateIdentityUseCase> updateIdentityUseCaseProvider;

  private final Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;

  public IdentityUseCases_Factory(
      Provider<UpdateIdentityUseCase> updateIdentityUseCaseProvider,
      Provider<CreateIdentityUseCase> createIdentityUseCaseProvider) {
    this.updateIdentityUseCaseProvider = updateIdentityUseCaseProvider;
    this.createIdentityUseCaseProvider = createIdentityUseCaseProvider;
  }

  @Override
  public IdentityUseCases get() {
    // Java evaluates arguments left to right, so the update provider is asked before the create
    // provider; if either throws, no IdentityUseCases is built.
    return newInstance(updateIdentityUseCaseProvider.get(), createIdentityUseCaseProvider.get());
  }

  public static IdentityUseCases_Factory create(
      Provider<UpdateIdentityUseCase> updateIdentityUseCaseProvider,
      Provider<CreateIdentityUseCase> createIdentityUseCaseProvider) {
    return new IdentityUseCases_Factory(updateIdentityUseCaseProvider,
        createIdentityUseCaseProvider);
  }

  /**
   * Argument order follows the IdentityUseCases constructor: update, then create.
   */
  public static IdentityUseCases newInstance(UpdateIdentityUseCase updateIdentityUseCase,
      CreateIdentityUseCase createIdentityUseCase) {
    return new IdentityUseCases(updateIdentityUseCase, createIdentityUseCase);
  }
}

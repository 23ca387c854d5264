/*
 * Builds ModifyOrganizationUseCase instances for Dagger, taking an OrganizationRepository from the
 * stored provider on every get call. The static create and newInstance methods let other wiring
 * code make the factory, or the use case itself, without going through get.
 */
package com.meltelin.android.ftue.domain;

import com.meltelin.core_infra.organization.repository.OrganizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyOrganizationUseCase_Factory implements Factory<ModifyOrganizationUseCase> {
  private final Provider<OrganizationRepository> repositoryProvider;

  public ModifyOrganizationUseCase_Factory(
      Provider<OrganizationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ModifyOrganizationUseCase get() {
    // The repository is read from the provider on each call, so whether two use cases share one
    // repository depends only on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static ModifyOrganizationUseCase_Factory create(
      Provider<OrganizationRepository> repositoryProvider) {
    return new ModifyOrganizationUseCase_Factory(repositoryProvider);
  }

  public static ModifyOrganizationUseCase newInstance(OrganizationRepository repository) {
    return new ModifyOrganizationUseCase(repository);
  }
}

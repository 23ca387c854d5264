/*
 * Supplies ModifyFavoritesUseCase instances for Dagger. get() takes an OrganizationHelper from the
 * held provider and passes it to newInstance, which calls the constructor.
 */
package com.meltelin.cameras.apis.domain;

import com.meltelin.cameras.helpers.OrganizationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ModifyFavoritesUseCase_Factory implements Factory<ModifyFavoritesUseCase> {
  // Despite its name, this provider yields an OrganizationHelper, which is the type the use case's
  // constructor takes.
  private final Provider<OrganizationHelper> repositoryProvider;

  public ModifyFavoritesUseCase_Factory(Provider<OrganizationHelper> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ModifyFavoritesUseCase get() {
    // A new use case is built on every call, and nothing is cached.
    return newInstance(repositoryProvider.get());
  }

  public static ModifyFavoritesUseCase_Factory create(
      Provider<OrganizationHelper> repositoryProvider) {
    return new ModifyFavoritesUseCase_Factory(repositoryProvider);
  }

  public static ModifyFavoritesUseCase newInstance(OrganizationHelper repository) {
    return new ModifyFavoritesUseCase(repository);
  }
}

/*
 * Supplies a ModifyFavoritesUseCase the same way the get-favorites factory does: each get()
 * resolves an OrganizationHelper and hands it to CamerasModule.providesModifyFavoritesUseCase, and
 * the result is null-checked before it is returned. Both use cases draw on the OrganizationHelper
 * type, so the provider passed in decides whether they share one helper instance.
 */
package com.meltelin.cameras.di.modules;

import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase;
import com.meltelin.cameras.helpers.OrganizationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CamerasModule_ProvidesModifyFavoritesUseCaseFactory implements Factory<ModifyFavoritesUseCase> {
  private final CamerasModule module;

  private final Provider<OrganizationHelper> repositoryProvider;

  public CamerasModule_ProvidesModifyFavoritesUseCaseFactory(CamerasModule module,
      Provider<OrganizationHelper> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ModifyFavoritesUseCase get() {
    return providesModifyFavoritesUseCase(module, repositoryProvider.get());
  }

  public static CamerasModule_ProvidesModifyFavoritesUseCaseFactory create(CamerasModule module,
      Provider<OrganizationHelper> repositoryProvider) {
    return new CamerasModule_ProvidesModifyFavoritesUseCaseFactory(module, repositoryProvider);
  }

  public static ModifyFavoritesUseCase providesModifyFavoritesUseCase(CamerasModule instance,
      OrganizationHelper repository) {
    // A null from the module method raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesModifyFavoritesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

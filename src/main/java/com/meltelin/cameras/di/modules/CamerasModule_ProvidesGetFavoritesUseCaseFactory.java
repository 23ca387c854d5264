/*
 * Supplies a GetFavoritesUseCase by taking an OrganizationHelper from its provider on each get()
 * and passing it to CamerasModule.providesGetFavoritesUseCase. The create method and the static
 * helper lead to the same module call, and a null from the module method ends in a
 * NullPointerException rather than a null use case.
 */
package com.meltelin.cameras.di.modules;

import com.meltelin.cameras.apis.domain.GetFavoritesUseCase;
import com.meltelin.cameras.helpers.OrganizationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CamerasModule_ProvidesGetFavoritesUseCaseFactory implements Factory<GetFavoritesUseCase> {
  private final CamerasModule module;

  /**
   * This provider yields an OrganizationHelper, which the module method receives as its repository
   * argument.
   */
  private final Provider<OrganizationHelper> repositoryProvider;

  public CamerasModule_ProvidesGetFavoritesUseCaseFactory(CamerasModule module,
      Provider<OrganizationHelper> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFavoritesUseCase get() {
    return providesGetFavoritesUseCase(module, repositoryProvider.get());
  }

  public static CamerasModule_ProvidesGetFavoritesUseCaseFactory create(CamerasModule module,
      Provider<OrganizationHelper> repositoryProvider) {
    return new CamerasModule_ProvidesGetFavoritesUseCaseFactory(module, repositoryProvider);
  }

  public static GetFavoritesUseCase providesGetFavoritesUseCase(CamerasModule instance,
      OrganizationHelper repository) {
    return Preconditions.checkNotNull(instance.providesGetFavoritesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a FacesRepository from a FacesNetworkHelper. get() resolves the helper through its
 * provider, then passes it to the module's provideFacesRepository method, whose result must not be
 * null. The static methods let a caller create and use this logic without holding the factory.
 */
package com.meltelin.core_infra.faces.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacesRepositoryModule_ProvideFacesRepositoryFactory implements Factory<FacesRepository> {
  private final FacesRepositoryModule module;

  private final Provider<FacesNetworkHelper> facesNetworkHelperProvider;

  public FacesRepositoryModule_ProvideFacesRepositoryFactory(FacesRepositoryModule module,
      Provider<FacesNetworkHelper> facesNetworkHelperProvider) {
    this.module = module;
    this.facesNetworkHelperProvider = facesNetworkHelperProvider;
  }

  @Override
  public FacesRepository get() {
    // The helper provider is asked on each call, so any sharing of helpers between repositories
    // comes from how that provider is bound.
    return provideFacesRepository(module, facesNetworkHelperProvider.get());
  }

  public static FacesRepositoryModule_ProvideFacesRepositoryFactory create(
      FacesRepositoryModule module, Provider<FacesNetworkHelper> facesNetworkHelperProvider) {
    return new FacesRepositoryModule_ProvideFacesRepositoryFactory(module, facesNetworkHelperProvider);
  }

  public static FacesRepository provideFacesRepository(FacesRepositoryModule instance,
      FacesNetworkHelper facesNetworkHelper) {
    // A null repository from the module is reported as a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideFacesRepository(facesNetworkHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands out FacesNetworkHelper objects by calling the module's provideFacesNetworkHelper method on
 * every get(). The factory holds only the module and keeps no helper of its own.
 */
package com.meltelin.core_infra.faces.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacesRepositoryModule_ProvideFacesNetworkHelperFactory implements Factory<FacesNetworkHelper> {
  private final FacesRepositoryModule module;

  public FacesRepositoryModule_ProvideFacesNetworkHelperFactory(FacesRepositoryModule module) {
    this.module = module;
  }

  @Override
  public FacesNetworkHelper get() {
    return provideFacesNetworkHelper(module);
  }

  public static FacesRepositoryModule_ProvideFacesNetworkHelperFactory create(
      FacesRepositoryModule module) {
    return new FacesRepositoryModule_ProvideFacesNetworkHelperFactory(module);
  }

  public static FacesNetworkHelper provideFacesNetworkHelper(FacesRepositoryModule instance) {
    // A null from the module becomes an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFacesNetworkHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

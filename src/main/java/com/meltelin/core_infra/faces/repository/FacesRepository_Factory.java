/*
 * Constructs a FacesRepository directly from a FacesApi drawn from the provider on each get(),
 * without going through FacesRepositoryModule. A caller that already holds a FacesApi can use
 * newInstance to build one without a provider.
 */
package com.meltelin.core_infra.faces.repository;

import com.meltelin.core_infra.faces.api.FacesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacesRepository_Factory implements Factory<FacesRepository> {
  private final Provider<FacesApi> facesApiProvider;

  public FacesRepository_Factory(Provider<FacesApi> facesApiProvider) {
    this.facesApiProvider = facesApiProvider;
  }

  @Override
  public FacesRepository get() {
    return newInstance(facesApiProvider.get());
  }

  public static FacesRepository_Factory create(Provider<FacesApi> facesApiProvider) {
    return new FacesRepository_Factory(facesApiProvider);
  }

  public static FacesRepository newInstance(FacesApi facesApi) {
    return new FacesRepository(facesApi);
  }
}

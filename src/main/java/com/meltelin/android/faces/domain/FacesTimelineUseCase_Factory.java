/*
 * Supplies FacesTimelineUseCase objects by taking a FacesRepository from its provider and passing
 * it to the constructor; each get() builds a new use case, and newInstance lets a caller build one
 * from a repository it already holds.
 */
package com.meltelin.android.faces.domain;

import com.meltelin.core_infra.faces.repository.FacesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacesTimelineUseCase_Factory implements Factory<FacesTimelineUseCase> {
  private final Provider<FacesRepository> repositoryProvider;

  public FacesTimelineUseCase_Factory(Provider<FacesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FacesTimelineUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FacesTimelineUseCase_Factory create(
      Provider<FacesRepository> repositoryProvider) {
    return new FacesTimelineUseCase_Factory(repositoryProvider);
  }

  public static FacesTimelineUseCase newInstance(FacesRepository repository) {
    return new FacesTimelineUseCase(repository);
  }
}

/*
 * Supplies FacesTimelineViewModel objects: get() draws a use case, a repository and a timeline
 * request manager from three providers and hands them to the view-model constructor via
 * newInstance, producing a new view model per call.
 */
package com.meltelin.android.faces.viewmodel;

import com.meltelin.android.faces.domain.FacesTimelineUseCase;
import com.meltelin.core_infra.faces.repository.FacesRepository;
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacesTimelineViewModel_Factory implements Factory<FacesTimelineViewModel> {
  /**
   * The use case is itself built from a FacesRepository, so the view model may reach a repository
   * both directly and through the use case; whether these are one object depends on the repository
   * binding's scope.
   */
  private final Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider;

  private final Provider<FacesRepository> repositoryProvider;

  private final Provider<FacesTimelineRequestManager> requestManagerProvider;

  public FacesTimelineViewModel_Factory(
      Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider,
      Provider<FacesRepository> repositoryProvider,
      Provider<FacesTimelineRequestManager> requestManagerProvider) {
    this.facesTimelineUseCaseProvider = facesTimelineUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public FacesTimelineViewModel get() {
    // Providers are read in constructor order; the parameter order here, in newInstance and in the
    // constructor must stay in step.
    return newInstance(facesTimelineUseCaseProvider.get(), repositoryProvider.get(), requestManagerProvider.get());
  }

  public static FacesTimelineViewModel_Factory create(
      Provider<FacesTimelineUseCase> facesTimelineUseCaseProvider,
      Provider<FacesRepository> repositoryProvider,
      Provider<FacesTimelineRequestManager> requestManagerProvider) {
    return new FacesTimelineViewModel_Factory(facesTimelineUseCaseProvider, repositoryProvider, requestManagerProvider);
  }

  public static FacesTimelineViewModel newInstance(FacesTimelineUseCase facesTimelineUseCase,
      FacesRepository repository, FacesTimelineRequestManager requestManager) {
    return new FacesTimelineViewModel(facesTimelineUseCase, repository, requestManager);
  }
}

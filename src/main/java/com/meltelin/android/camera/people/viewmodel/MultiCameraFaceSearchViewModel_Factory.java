/*
 * Builds MultiCameraFaceSearchViewModel instances for Dagger from two providers, one for the
 * cross-camera repository and one for the cross-camera request manager. The constructor only
 * stores the providers. Each get() call pulls one value from each provider and hands both to
 * newInstance, which calls the view model constructor.
 */
package com.meltelin.android.camera.people.viewmodel;

import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiCameraFaceSearchViewModel_Factory
    implements Factory<MultiCameraFaceSearchViewModel> {
  private final Provider<CrossCameraRepository> repositoryProvider;

  private final Provider<CrossCameraRequestManager> requestManagerProvider;

  public MultiCameraFaceSearchViewModel_Factory(
      Provider<CrossCameraRepository> repositoryProvider,
      Provider<CrossCameraRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public MultiCameraFaceSearchViewModel get() {
    // The providers are read on every call rather than once at construction, so each view model
    // receives whatever instances the providers return at that moment. Whether those instances are
    // shared depends on the providers' scoping. The repository is fetched before the request
    // manager.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static MultiCameraFaceSearchViewModel_Factory create(
      Provider<CrossCameraRepository> repositoryProvider,
      Provider<CrossCameraRequestManager> requestManagerProvider) {
    return new MultiCameraFaceSearchViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  /**
   * Static and free of providers, so a caller that already holds both dependencies can build the
   * view model without going through the factory.
   */
  public static MultiCameraFaceSearchViewModel newInstance(CrossCameraRepository repository,
      CrossCameraRequestManager requestManager) {
    return new MultiCameraFaceSearchViewModel(repository, requestManager);
  }
}

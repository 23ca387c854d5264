/*
 * Produces SingleCameraFaceSearchViewModel instances through Dagger's Factory interface, using the
 * same cross-camera repository and request manager types as the multi-camera variant. The
 * constructor keeps two providers. get() resolves both and forwards them to newInstance, which
 * runs the view model constructor.
 */
package com.meltelin.android.camera.people.viewmodel;

import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository;
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleCameraFaceSearchViewModel_Factory
    implements Factory<SingleCameraFaceSearchViewModel> {
  private final Provider<CrossCameraRepository> repositoryProvider;

  private final Provider<CrossCameraRequestManager> requestManagerProvider;

  public SingleCameraFaceSearchViewModel_Factory(
      Provider<CrossCameraRepository> repositoryProvider,
      Provider<CrossCameraRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public SingleCameraFaceSearchViewModel get() {
    // Providers are consulted per call, repository first, so two get() calls produce two view
    // models. Those view models hold the same or different dependencies depending on how the
    // providers are scoped.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static SingleCameraFaceSearchViewModel_Factory create(
      Provider<CrossCameraRepository> repositoryProvider,
      Provider<CrossCameraRequestManager> requestManagerProvider) {
    return new SingleCameraFaceSearchViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  /**
   * A static entry point that skips the providers entirely, useful when both dependencies are
   * already in hand.
   */
  public static SingleCameraFaceSearchViewModel newInstance(CrossCameraRepository repository,
      CrossCameraRequestManager requestManager) {
    return new SingleCameraFaceSearchViewModel(repository, requestManager);
  }
}

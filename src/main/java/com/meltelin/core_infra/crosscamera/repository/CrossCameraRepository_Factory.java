/*
 * Creates CrossCameraRepository instances directly through their constructor, taking a
 * CrossCameraApi from the provider on each get(). No module method runs here, and no null check is
 * needed, because a constructor cannot return null.
 */
package com.meltelin.core_infra.crosscamera.repository;

import com.meltelin.core_infra.crosscamera.api.CrossCameraApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossCameraRepository_Factory implements Factory<CrossCameraRepository> {
  private final Provider<CrossCameraApi> crossCameraApiProvider;

  public CrossCameraRepository_Factory(Provider<CrossCameraApi> crossCameraApiProvider) {
    this.crossCameraApiProvider = crossCameraApiProvider;
  }

  @Override
  public CrossCameraRepository get() {
    return newInstance(crossCameraApiProvider.get());
  }

  public static CrossCameraRepository_Factory create(
      Provider<CrossCameraApi> crossCameraApiProvider) {
    return new CrossCameraRepository_Factory(crossCameraApiProvider);
  }

  public static CrossCameraRepository newInstance(CrossCameraApi crossCameraApi) {
    return new CrossCameraRepository(crossCameraApi);
  }
}

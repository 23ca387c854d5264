/*
 * Supplies VehicleViewModel instances to Dagger by resolving a VehicleRepository, a
 * VehicleRequestManager and the Application from stored providers on each get() call. The resolved
 * values go, in that order, to the view model's constructor through newInstance. It has the same
 * three dependencies as the cross-camera factory but builds a different view model class.
 */
package com.meltelin.android.camera.vehicle.viewmodel;

import android.app.Application;

import com.meltelin.core_infra.vehicle.repository.VehicleRepository;
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleViewModel_Factory implements Factory<VehicleViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  private final Provider<VehicleRequestManager> requestManagerProvider;

  private final Provider<Application> applicationProvider;

  public VehicleViewModel_Factory(Provider<VehicleRepository> repositoryProvider,
      Provider<VehicleRequestManager> requestManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VehicleViewModel get() {
    // Returns a new VehicleViewModel per call. The providers are asked in argument order, and a
    // failure in one stops the rest.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get(), applicationProvider.get());
  }

  public static VehicleViewModel_Factory create(Provider<VehicleRepository> repositoryProvider,
      Provider<VehicleRequestManager> requestManagerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; no dependency is fetched here.
    return new VehicleViewModel_Factory(repositoryProvider, requestManagerProvider, applicationProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model directly. get()
   * uses this same path.
   */
  public static VehicleViewModel newInstance(VehicleRepository repository,
      VehicleRequestManager requestManager, Application application) {
    return new VehicleViewModel(repository, requestManager, application);
  }
}

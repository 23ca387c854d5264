/*
 * Builds CrossCameraVehicleViewModel instances for Dagger from three providers, for a
 * VehicleRepository, a VehicleRequestManager and the Application. The providers are fixed when the
 * factory is made. Each get() asks all three again and passes the results, in that order, to the
 * view model's constructor through newInstance, so any sharing of those dependencies depends on
 * how the providers themselves are scoped.
 */
package com.meltelin.android.camera.vehicle.viewmodel;

import android.app.Application;

import com.meltelin.core_infra.vehicle.repository.VehicleRepository;
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossCameraVehicleViewModel_Factory implements Factory<CrossCameraVehicleViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  private final Provider<VehicleRequestManager> requestManagerProvider;

  private final Provider<Application> applicationProvider;

  public CrossCameraVehicleViewModel_Factory(Provider<VehicleRepository> repositoryProvider,
      Provider<VehicleRequestManager> requestManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CrossCameraVehicleViewModel get() {
    // Every call constructs a fresh view model. The providers are called left to right, so if one
    // throws, the later ones are never asked.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get(), applicationProvider.get());
  }

  public static CrossCameraVehicleViewModel_Factory create(
      Provider<VehicleRepository> repositoryProvider,
      Provider<VehicleRequestManager> requestManagerProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers; nothing is resolved until get() runs.
    return new CrossCameraVehicleViewModel_Factory(repositoryProvider, requestManagerProvider, applicationProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies with no providers involved;
   * get() funnels through here.
   */
  public static CrossCameraVehicleViewModel newInstance(VehicleRepository repository,
      VehicleRequestManager requestManager, Application application) {
    return new CrossCameraVehicleViewModel(repository, requestManager, application);
  }
}

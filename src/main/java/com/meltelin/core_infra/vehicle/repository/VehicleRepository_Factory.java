/*
 * Constructs a VehicleRepository from a VehicleApi obtained through a Provider. get() resolves the
 * provider again on each call and forwards the result to newInstance.
 */
package com.meltelin.core_infra.vehicle.repository;

import com.meltelin.core_infra.vehicle.api.VehicleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleRepository_Factory implements Factory<VehicleRepository> {
  private final Provider<VehicleApi> vehicleApiProvider;

  public VehicleRepository_Factory(Provider<VehicleApi> vehicleApiProvider) {
    this.vehicleApiProvider = vehicleApiProvider;
  }

  @Override
  public VehicleRepository get() {
    return newInstance(vehicleApiProvider.get());
  }

  public static VehicleRepository_Factory create(Provider<VehicleApi> vehicleApiProvider) {
    return new VehicleRepository_Factory(vehicleApiProvider);
  }

  public static VehicleRepository newInstance(VehicleApi vehicleApi) {
    // No null check is made here; whatever the provider returned goes straight to the constructor.
    return new VehicleRepository(vehicleApi);
  }
}

/*
 * Produces a VehicleRepository by passing a VehicleNetworkHelper to
 * VehicleRepositoryModule.provideVehicleRepository. The helper arrives through a Provider, so the
 * module's helper binding must be resolvable before this factory's get() is called. The static
 * provideVehicleRepository lets a caller pass a helper it already holds.
 */
package com.meltelin.core_infra.vehicle.di;

import com.meltelin.core_infra.vehicle.repository.VehicleNetworkHelper;
import com.meltelin.core_infra.vehicle.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleRepositoryModule_ProvideVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final VehicleRepositoryModule module;

  // Held as a Provider rather than as a helper, so resolution is put off until get(), once per
  // call.
  private final Provider<VehicleNetworkHelper> vehicleNetworkHelperProvider;

  public VehicleRepositoryModule_ProvideVehicleRepositoryFactory(VehicleRepositoryModule module,
      Provider<VehicleNetworkHelper> vehicleNetworkHelperProvider) {
    this.module = module;
    this.vehicleNetworkHelperProvider = vehicleNetworkHelperProvider;
  }

  @Override
  public VehicleRepository get() {
    // Any null returned by the module comes out as a NullPointerException from checkNotNull in
    // provideVehicleRepository.
    return provideVehicleRepository(module, vehicleNetworkHelperProvider.get());
  }

  public static VehicleRepositoryModule_ProvideVehicleRepositoryFactory create(
      VehicleRepositoryModule module,
      Provider<VehicleNetworkHelper> vehicleNetworkHelperProvider) {
    return new VehicleRepositoryModule_ProvideVehicleRepositoryFactory(module, vehicleNetworkHelperProvider);
  }

  public static VehicleRepository provideVehicleRepository(VehicleRepositoryModule instance,
      VehicleNetworkHelper vehicleNetworkHelper) {
    return Preconditions.checkNotNull(instance.provideVehicleRepository(vehicleNetworkHelper), "Cannot return null from a non-@Nullable @Provides method");

  }
}
